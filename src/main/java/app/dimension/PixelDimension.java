/*
 * Holds a positive pixel size as a value object. Two instances are equal exactly when their counts
 * match, the hash is the count itself, and the string form is the bare number.
 */
package app.dimension;

import com.facebook.appevents.g_2;

public final class PixelDimension extends g_2 {
   public final int pixels;

   public PixelDimension(int pixels) {
      this.pixels = pixels;
      // The field is assigned first, but the constructor still throws for zero or a negative
      // count, so new PixelDimension(0) never yields an object.
      if(pixels <= 0) {
         throw new IllegalArgumentException("px must be > 0.");
      }
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else {
         if(other instanceof PixelDimension) {
            int otherPixels = ((PixelDimension)other).pixels;
            if(this.pixels == otherPixels) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Equal counts always give equal hashes, which keeps equals and hashCode consistent.
      return this.pixels;
   }

   @Override
   public final String toString() {
      return String.valueOf(this.pixels);
   }
}
