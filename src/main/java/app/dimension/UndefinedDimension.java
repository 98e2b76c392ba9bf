/*
 * A single shared marker for a size that was never given, printed as Dimension.Undefined.
 */
package app.dimension;

import com.facebook.appevents.g_2;

public final class UndefinedDimension extends g_2 {
   public static final UndefinedDimension UNDEFINED = new UndefinedDimension();

   @Override
   public final String toString() {
      return "Dimension.Undefined";
   }
}
