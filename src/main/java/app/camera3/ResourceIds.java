/*
 * Declares integer view id constants, grouped by how each value is set. Most ids are int literals
 * written into the class. gl_surface_view, surface_view and texture_view have no initializer and
 * are set in the static block. The tag and accessibility ids copy their values from the app's
 * generated R.id class. The literal values stay as written when resources are regenerated, while
 * the R.id copies follow R.id.
 */
package app.camera3;

import com.dalnetix.lily.live.R;

/**
 * The class is abstract and declares no methods, so its ids are only read through the static
 * fields.
 */
public abstract class ResourceIds {
    /**
     * The ids from action_container to zoom run in ascending numeric order. The three blank finals
     * fit that order once the static block assigns them; for example, gl_surface_view falls
     * between glSurface and heAac.
     */
    public static final int action_container = 2131361875;
    public static final int action_divider = 2131361877;
    public static final int action_image = 2131361878;
    public static final int action_text = 2131361885;
    public static final int actions = 2131361886;
    public static final int async = 2131361975;
    public static final int auto = 2131361980;
    public static final int autoFocus = 2131361984;
    public static final int blocking = 2131362116;
    public static final int bottom = 2131362129;
    public static final int chronometer = 2131362418;
    public static final int cloudy = 2131362442;
    public static final int daylight = 2131362531;
    public static final int deviceDefault = 2131362553;
    public static final int dialog_button = 2131362554;
    public static final int end = 2131362679;
    public static final int exposureCorrection = 2131362779;
    public static final int filterControl1 = 2131362792;
    public static final int filterControl2 = 2131362793;
    public static final int fluorescent = 2131362813;
    public static final int focusMarkerContainer = 2131362815;
    public static final int focusMarkerFill = 2131362816;
    public static final int forever = 2131362819;
    public static final int front = 2131362845;
    public static final int glSurface = 2131362863;
    /**
     * Declared without an initializer, so the field is not a constant expression. Callers read it
     * at run time instead of having its value copied into their own code, and the static block
     * must assign it.
     */
    public static final int gl_surface_view;
    public static final int heAac = 2131362911;
    public static final int icon = 2131362976;
    public static final int icon_group = 2131362981;
    public static final int incandescent = 2131363053;
    public static final int info = 2131363057;
    public static final int italic = 2131363315;
    public static final int left = 2131363702;
    public static final int line1 = 2131363712;
    public static final int line3 = 2131363713;
    public static final int none = 2131364144;
    public static final int normal = 2131364145;
    public static final int notification_background = 2131364149;
    public static final int notification_main_column = 2131364150;
    public static final int notification_main_column_container = 2131364151;
    public static final int off = 2131364153;
    public static final int on = 2131364157;
    public static final int picture = 2131364233;
    public static final int right = 2131364423;
    public static final int right_icon = 2131364427;
    public static final int right_side = 2131364429;
    public static final int start = 2131364695;
    public static final int surface = 2131364731;
    /**
     * Set in the static block like gl_surface_view, while its neighbours surface and
     * surface_view_root are plain literals.
     */
    public static final int surface_view;
    public static final int surface_view_root = 2131364733;
    public static final int text = 2131364819;
    public static final int text2 = 2131364820;
    /**
     * The third blank final, assigned alongside surface_view in the static block.
     */
    public static final int texture_view;
    public static final int time = 2131364861;
    public static final int title = 2131364866;
    public static final int top = 2131364891;
    public static final int torch = 2131364899;
    public static final int zoom = 2131365600;

    /**
     * These ids are taken from R.id rather than written as literals, so their values match
     * whatever R.id holds.
     */
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    /**
     * Thirty-two custom action ids, numbered 0 to 31 in order, followed by the clickable-span
     * action id; all copy R.id.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;

    /**
     * Four more tag ids copied from R.id, kept apart from the literal ids that follow.
     */
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

    /**
     * From here to the end of the field list, every id is again an int literal.
     */
    public static final int takePicture = 2131364802;
    public static final int takePictureSnapshot = 2131364803;
    public static final int h264 = 2131362909;
    public static final int h263 = 2131362908;
    public static final int dng = 2131362594;
    public static final int jpeg = 2131363500;
    public static final int aac = 2131361820;
    public static final int aacEld = 2131361821;
    public static final int camera1 = 2131362339;
    public static final int camera2 = 2131362340;
    public static final int mono = 2131364017;
    public static final int stereo = 2131364717;
    public static final int texture = 2131364851;
    public static final int video = 2131365495;
    public static final int drawPhi = 2131362616;
    public static final int draw3x3 = 2131362614;
    public static final int draw4x4 = 2131362615;
    public static final int back = 2131361991;

    static {
        // Java requires each blank final to be assigned exactly once during class initialization,
        // so removing one of these lines is a compile error.
        gl_surface_view = 2131362866;
        surface_view = 2131364732;
        texture_view = 2131364853;
    }
}
