/*
 * Bundles eight plain int values and six drawable resource ids into one immutable palette, and
 * builds two preset palettes as static constants. All fourteen fields are public and final. equals
 * and hashCode cover every field, so two palettes built from the same arguments compare equal.
 * toString prints every field in declaration order.
 */
package app.category;

import com.dalnetix.lily.live.R;

public final class CategoryPalette {
   /**
    * The first eight arguments are raw ints for accent through darkArt, and the last six are
    * drawables for chip through summaryArt; in both presets summaryArt takes the
    * art_placeholder_dark drawable.
    */
   public static final CategoryPalette TWITCH = new CategoryPalette(-7256321, -1, -7256321, -11788907, -4221697, -1780481, 1723831551, 868193535,
           R.drawable.bg_twitch_chip, R.drawable.bg_twitch_category, R.drawable.bg_twitch_category_empty,
           R.drawable.bg_twitch_art_placeholder, R.drawable.bg_twitch_summary,
           R.drawable.bg_twitch_art_placeholder_dark);
   /**
    * Uses the same argument order as TWITCH: eight ints, then six drawable ids from the
    * kick-prefixed resources.
    */
   public static final CategoryPalette KICK = new CategoryPalette(-11273192, -16052721, -14779904, -15058420, -11273192, -2490423, 1716780056,
           861142040, R.drawable.bg_kick_chip, R.drawable.bg_kick_category, R.drawable.bg_kick_category_empty,
           R.drawable.bg_kick_art_placeholder, R.drawable.bg_kick_summary, R.drawable.bg_kick_art_placeholder_dark);
   /**
    * accent through darkArt store the eight leading constructor ints unchanged; nothing here
    * validates or converts them.
    */
   public final int accent;
   public final int onAccent;
   public final int ink;
   public final int lightChipText;
   public final int darkAccent;
   public final int darkChipText;
   public final int darkChipStroke;
   public final int darkArt;
   /**
    * chip through summaryArt hold drawable resource ids, which the presets take from R.drawable.
    */
   public final int chip;
   public final int category;
   public final int categoryEmpty;
   public final int artPlaceholder;
   public final int summary;
   public final int summaryArt;

   /**
    * Arguments map one to one onto fields in declaration order; because all fourteen are ints,
    * swapping two still compiles, so keep the order in step with the presets and toString.
    */
   public CategoryPalette(int accent, int onAccent, int ink, int lightChipText, int darkAccent, int darkChipText, int darkChipStroke, int darkArt, int chip, int category, int categoryEmpty, int artPlaceholder, int summary, int summaryArt) {
      this.accent = accent;
      this.onAccent = onAccent;
      this.ink = ink;
      this.lightChipText = lightChipText;
      this.darkAccent = darkAccent;
      this.darkChipText = darkChipText;
      this.darkChipStroke = darkChipStroke;
      this.darkArt = darkArt;
      this.chip = chip;
      this.category = category;
      this.categoryEmpty = categoryEmpty;
      this.artPlaceholder = artPlaceholder;
      this.summary = summary;
      this.summaryArt = summaryArt;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (!(other instanceof CategoryPalette)) {
            return false;
         }

         CategoryPalette that = (CategoryPalette)other;
         // Returns false at the first differing field; all fourteen fields are checked, so any new
         // field must be added here, in hashCode and in toString together.
         if (this.accent != that.accent || this.onAccent != that.onAccent || this.ink != that.ink || this.lightChipText != that.lightChipText || this.darkAccent != that.darkAccent || this.darkChipText != that.darkChipText || this.darkChipStroke != that.darkChipStroke || this.darkArt != that.darkArt || this.chip != that.chip || this.category != that.category || this.artPlaceholder != that.artPlaceholder || this.categoryEmpty != that.categoryEmpty || this.summary != that.summary || this.summaryArt != that.summaryArt) {
            return false;
         }

         result = true;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Starts the running hash from accent times 31; each following line passes one field, the
      // running value and 31 to a.c and feeds the result to the next line, in declaration order.
      int withAccent = Integer.hashCode(this.accent) * 31;
      int withOnAccent = kotlin.collections.unsigned.a.c(this.onAccent, withAccent, 31);
      int withInk = kotlin.collections.unsigned.a.c(this.ink, withOnAccent, 31);
      int withLightChipText = kotlin.collections.unsigned.a.c(this.lightChipText, withInk, 31);
      int withDarkAccent = kotlin.collections.unsigned.a.c(this.darkAccent, withLightChipText, 31);
      int withDarkChipText = kotlin.collections.unsigned.a.c(this.darkChipText, withDarkAccent, 31);
      int withDarkChipStroke = kotlin.collections.unsigned.a.c(this.darkChipStroke, withDarkChipText, 31);
      int withDarkArt = kotlin.collections.unsigned.a.c(this.darkArt, withDarkChipStroke, 31);
      int withChip = kotlin.collections.unsigned.a.c(this.chip, withDarkArt, 31);
      int withCategory = kotlin.collections.unsigned.a.c(this.category, withChip, 31);
      int withCategoryEmpty = kotlin.collections.unsigned.a.c(this.categoryEmpty, withCategory, 31);
      int withArtPlaceholder = kotlin.collections.unsigned.a.c(this.artPlaceholder, withCategoryEmpty, 31);
      int withSummary = kotlin.collections.unsigned.a.c(this.summary, withArtPlaceholder, 31);
      // summaryArt is added directly instead of going through a.c, closing the chain; every field
      // compared in equals contributes, so equal palettes hash equal.
      return Integer.hashCode(this.summaryArt) + withSummary;
   }

   @Override
   public final String toString() {
      // Fields are copied to locals, then appended as name=value pairs in declaration order with
      // ints in signed decimal, giving text like CategoryPalette(accent=..., summaryArt=...).
      int accent = this.accent;
      int onAccent = this.onAccent;
      int ink = this.ink;
      int lightChipText = this.lightChipText;
      int darkAccent = this.darkAccent;
      int darkChipText = this.darkChipText;
      int darkChipStroke = this.darkChipStroke;
      int darkArt = this.darkArt;
      int chip = this.chip;
      int category = this.category;
      int categoryEmpty = this.categoryEmpty;
      int artPlaceholder = this.artPlaceholder;
      int summary = this.summary;
      int summaryArt = this.summaryArt;
      StringBuilder builder = new StringBuilder("CategoryPalette(accent=");
      builder.append(accent);
      builder.append(", onAccent=");
      builder.append(onAccent);
      builder.append(", ink=");
      builder.append(ink);
      builder.append(", lightChipText=");
      builder.append(lightChipText);
      builder.append(", darkAccent=");
      builder.append(darkAccent);
      builder.append(", darkChipText=");
      builder.append(darkChipText);
      builder.append(", darkChipStroke=");
      builder.append(darkChipStroke);
      builder.append(", darkArt=");
      builder.append(darkArt);
      builder.append(", chip=");
      builder.append(chip);
      builder.append(", category=");
      builder.append(category);
      builder.append(", categoryEmpty=");
      builder.append(categoryEmpty);
      builder.append(", artPlaceholder=");
      builder.append(artPlaceholder);
      builder.append(", summary=");
      builder.append(summary);
      builder.append(", summaryArt=");
      builder.append(summaryArt);
      builder.append(")");
      return builder.toString();
   }
}
