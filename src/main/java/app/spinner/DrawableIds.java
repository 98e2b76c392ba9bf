/*
 * Holds hard-coded drawable resource ids as plain int constants, used in place of generated R
 * fields. Each value must equal the id in the app's compiled resource table, or the wrong drawable
 * is loaded.
 */
package app.spinner;

public abstract class DrawableIds {

    /**
     * The ms__ ids belong to the spinner's own arrow, selector and shadow drawables.
     */
    public static final int ms__arrow = 2131232745;

    public static final int ms__arrow_tablet = 2131232746;
    public static final int ms__drawable = 2131232747;
    public static final int ms__selector = 2131232751;
    public static final int ms__drop_down_shadow = 2131232748;
    public static final int ms__menu_down = 2131232749;
    public static final int ms__menu_down_tablet = 2131232750;
    public static final int ms__shadow_background = 2131232752;

    /**
     * The ic_ ids feed the icon lists and the label switch in BaseSpinnerAdapter.
     */
    public static final int ic_public = 2131232247;

    public static final int ic_private = 2131232246;

    public static final int ic_lock_open = 2131232189;
    public static final int ic_480p = 2131231947;
    public static final int ic_720p = 2131231949;
    public static final int ic_videocam = 2131232379;
    public static final int ic_friends = 2131232137;
    public static final int ic_settings_input_antenna = 2131232284;
    public static final int ic_stay_primary_landscape = 2131232303;
    public static final int ic_movie = 2131232211;
    public static final int ic_event = 2131232118;
    public static final int ic_phone = 2131232232;
    public static final int ic_phone_screen = 2131232233;
    public static final int ic_screen_lock_landscape = 2131232275;
    public static final int ic_screen_lock_portrait = 2131232276;

}
