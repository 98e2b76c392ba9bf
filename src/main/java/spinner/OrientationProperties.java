/*
 * Pairs an int array with named index constants, so callers can read a given entry by name rather
 * than by a bare position.
 */
package spinner;

public abstract class OrientationProperties {
    /**
     * Has 29 entries, so valid indices run from 0 to 28; inserting, removing or reordering an
     * entry puts every index constant after it out of step with the array.
     */
    public static final int[] PowerSpinnerView = {2130970079, 2130970080, 2130970081, 2130970082, 2130970083, 2130970084, 2130970085, 2130970086, 2130970087, 2130970088, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093, 2130970094, 2130970095, 2130970096, 2130970097, 2130970098, 2130970099, 2130970100, 2130970101, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970107};
    /**
     * Each following constant is one more than the one before, running from 0 here to 28, one per
     * array slot.
     */
    public static final int PowerSpinnerView_spinner_arrow_animate = 0;
    public static final int PowerSpinnerView_spinner_arrow_animate_duration = 1;
    public static final int PowerSpinnerView_spinner_arrow_drawable = 2;
    public static final int PowerSpinnerView_spinner_arrow_gravity = 3;
    public static final int PowerSpinnerView_spinner_arrow_padding = 4;
    public static final int PowerSpinnerView_spinner_arrow_show = 5;
    /**
     * For example, PowerSpinnerView[PowerSpinnerView_spinner_arrow_tint] reads index 6, the
     * seventh entry.
     */
    public static final int PowerSpinnerView_spinner_arrow_tint = 6;
    public static final int PowerSpinnerView_spinner_debounce_duration = 7;
    public static final int PowerSpinnerView_spinner_dismiss_notified_select = 8;
    public static final int PowerSpinnerView_spinner_divider_color = 9;
    public static final int PowerSpinnerView_spinner_divider_show = 10;
    public static final int PowerSpinnerView_spinner_divider_size = 11;
    public static final int PowerSpinnerView_spinner_item_array = 12;
    public static final int PowerSpinnerView_spinner_item_height = 13;
    public static final int PowerSpinnerView_spinner_popup_animation = 14;
    public static final int PowerSpinnerView_spinner_popup_animation_style = 15;
    public static final int PowerSpinnerView_spinner_popup_background = 16;
    /**
     * Index order follows the alphabetical order of the names, so the padding constants (17, 19,
     * 23, 24 and 25) are not adjacent.
     */
    public static final int PowerSpinnerView_spinner_popup_bottom_padding = 17;
    public static final int PowerSpinnerView_spinner_popup_elevation = 18;
    public static final int PowerSpinnerView_spinner_popup_end_padding = 19;
    public static final int PowerSpinnerView_spinner_popup_focusable = 20;
    public static final int PowerSpinnerView_spinner_popup_height = 21;
    public static final int PowerSpinnerView_spinner_popup_max_height = 22;
    public static final int PowerSpinnerView_spinner_popup_padding = 23;
    public static final int PowerSpinnerView_spinner_popup_start_padding = 24;
    public static final int PowerSpinnerView_spinner_popup_top_padding = 25;
    public static final int PowerSpinnerView_spinner_popup_width = 26;
    public static final int PowerSpinnerView_spinner_preference_name = 27;
    /**
     * Index 28 reads the last array entry; adding an array entry would need a new constant at 29.
     */
    public static final int PowerSpinnerView_spinner_selected_item_background = 28;
}
