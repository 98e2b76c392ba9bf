/*
 * Singleton UiState keyed "cold"; all ColdStart objects compare equal, so a fixed hashCode stays
 * consistent with equals.
 */
package app.discover2;

public final class ColdStart implements UiState {
   public static final ColdStart INSTANCE = new ColdStart();

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         // Uses instanceof instead of identity, so a second instance made through the implicit
         // public constructor still equals INSTANCE.
         if (!(other instanceof ColdStart)) {
            return false;
         }

         result = true;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final String getKey() {
      return "cold";
   }

   @Override
   public final int hashCode() {
      return -1779951205;
   }

   @Override
   public final String toString() {
      return "ColdStart";
   }
}
