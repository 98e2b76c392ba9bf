/*
 * Integer color resource identifiers for player UI colors, held as constants.
 */
package resources;

public abstract class PlayerColors {
   public static final int exo_black_opacity_60 = 2131100098;
   public static final int exo_black_opacity_70 = 2131100099;
   public static final int exo_bottom_bar_background = 2131100100;
   public static final int exo_edit_mode_background_color;
   public static final int exo_styled_error_message_background = 2131100103;
   public static final int exo_white = 2131100104;
   public static final int exo_white_opacity_70 = 2131100105;

   static {
      // Assigned in the static block, so unlike the others this field is not a compile-time
      // constant and is not inlined into other classes.
      exo_edit_mode_background_color = 2131100101;
   }
}
