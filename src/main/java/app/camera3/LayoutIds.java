/*
 * Holds integer ids for layout resources. The three cameraview view ids are assigned in a static
 * block rather than at their declarations.
 */
package app.camera3;

public abstract class LayoutIds {
    public static final int custom_dialog = 2131558719;

    public static final int notification_action = 2131559159;

    public static final int notification_action_tombstone = 2131559160;

    public static final int notification_template_custom_big = 2131559167;
    public static final int notification_template_icon_group = 2131559168;

    public static final int notification_template_part_chronometer = 2131559172;

    public static final int notification_template_part_time = 2131559173;
    public static final int cameraview_surface_view;
    public static final int cameraview_texture_view;

    public static final int cameraview_gl_view;
    public static final int cameraview_layout_focus_marker = 2131558685;

    static {
        // Fields assigned here are not compile-time constants, so callers read them at run time
        // and they can't serve as switch case labels.
        cameraview_gl_view = 2131558684;
        cameraview_surface_view = 2131558686;
        cameraview_texture_view = 2131558687;
    }
}
