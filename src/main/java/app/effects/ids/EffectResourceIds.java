/*
 * Holds the integer resource ids of the effects' shader sources as static final fields of an
 * abstract class, so callers read them by name without an instance. Most ids are set in their
 * declarations; four are left blank and assigned in the static initializer.
 */
package app.effects.ids;

/**
 * Raw resource ids of the effects' vertex and fragment shaders.
 */
public abstract class EffectResourceIds {

    public static final int android_view_fragment = 2131886080;
    /**
     * Blank finals like this are not compile-time constants: callers read the value when this
     * class initializes, whereas initialized ones such as android_view_fragment are copied into
     * calling classes when they compile, so changing those needs callers recompiled.
     */
    public static final int simple_fragment;
    public static final int simple_vertex;
    public static final int surface_fragment = 2131886613;
    public static final int surface_vertex = 2131886614;
    public static final int object_fragment = 2131886595;
    public static final int object_vertex = 2131886596;
    public static final int sepia_fragment = 2131886608;
    public static final int negative_fragment = 2131886594;
    public static final int brightness_fragment = 2131886087;
    public static final int saturation_fragment = 2131886607;
    public static final int exposure_fragment = 2131886097;
    public static final int temperature_fragment = 2131886615;
    public static final int contrast_fragment = 2131886093;
    public static final int gamma_fragment = 2131886104;
    public static final int grey_scale_fragment = 2131886105;
    public static final int beauty_fragment = 2131886085;
    public static final int rainbow_fragment = 2131886602;
    public static final int duotone_fragment = 2131886094;
    public static final int rgb_saturation_fragment = 2131886603;
    public static final int ripple_fragment = 2131886604;
    public static final int polygonization_fragment = 2131886601;
    public static final int pixelated_fragment = 2131886600;
    public static final int halftone_lines_fragment = 2131886106;
    public static final int edge_detection_fragment = 2131886096;
    public static final int zebra_fragment = 2131886617;
    public static final int earlybird_fragment = 2131886095;
    public static final int image70s_fragment = 2131886107;
    public static final int blur_fragment = 2131886086;
    public static final int sharpness_fragment = 2131886610;
    public static final int color_fragment = 2131886090;
    public static final int camera_fragment;
    public static final int fxaa_pc = 2131886103;
    public static final int fxaa;

    /**
     * These literals are not regenerated here, so they have to be kept in step with the build's
     * resource table by hand.
     */
    public static final int lamoish_fragment = 2131886586;
    public static final int cartoon_fragment = 2131886089;
    public static final int fire_fragment = 2131886099;
    public static final int basic_deformation_fragment = 2131886084;

    public static final int money_fragment = 2131886593;

    static {
        simple_fragment = 2131886611;
        simple_vertex = 2131886612;
        camera_fragment = 2131886088;
        fxaa = 2131886102;
    }
}
