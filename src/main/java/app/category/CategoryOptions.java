/*
 * Immutable value bundling a chip limit and two flags; equals, hashCode and toString all work over
 * exactly these three fields.
 */
package app.category;

public final class CategoryOptions {
   public final boolean preselectFirstSuggestion;
   public final boolean fillChipsWithDefaults;
   public final int maxChips;

   /**
    * Arguments come in the order maxChips, preselect, fill, unlike the field and toString order,
    * so positional calls must follow this signature.
    */
   public CategoryOptions(int maxChips, boolean preselectFirstSuggestion, boolean fillChipsWithDefaults) {
      this.preselectFirstSuggestion = preselectFirstSuggestion;
      this.fillChipsWithDefaults = fillChipsWithDefaults;
      this.maxChips = maxChips;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (other instanceof CategoryOptions) {
            CategoryOptions that = (CategoryOptions)other;
            // Options are equal only when all three fields match; null or an object of another
            // type fails the instanceof check and yields false.
            if (this.preselectFirstSuggestion == that.preselectFirstSuggestion && this.fillChipsWithDefaults == that.fillChipsWithDefaults && this.maxChips == that.maxChips) {
               return true;
            }
         }

         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Mixes the fields with base 31 using Boolean.hashCode values 1231 for true and 1237 for
      // false; maxChips 5, preselect true, fill false gives (1231*31+1237)*31+5 = 1221343.
      return Integer.hashCode(this.maxChips) + (Boolean.hashCode(this.preselectFirstSuggestion) * 31 + Boolean.hashCode(this.fillChipsWithDefaults)) * 31;
   }

   @Override
   public final String toString() {
      boolean preselect = this.preselectFirstSuggestion;
      boolean fill = this.fillChipsWithDefaults;
      int max = this.maxChips;
      StringBuilder builder = new StringBuilder("CategoryOptions(preselectFirstSuggestion=");
      builder.append(preselect);
      builder.append(", fillChipsWithDefaults=");
      builder.append(fill);
      builder.append(", maxChips=");
      builder.append(max);
      builder.append(")");
      return builder.toString();
   }
}
