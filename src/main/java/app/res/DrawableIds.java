/*
 * Gives each drawable resource a named int identifier, as public static final fields on an
 * abstract class, so code can use a name instead of a raw number. Every value starts with 0x7f08,
 * and the values rise strictly from 0x7f080033 to 0x7f080977 in the order the fields appear, so no
 * two fields share a number. The numbers are not one contiguous block: several runs are separated
 * by unused values. All fields but one are constant variables, which javac copies into every class
 * that reads them. tt_history_placeholder is a blank final that gets its value only when the
 * static initializer at the end runs.
 */
package app.res;

/**
 * Only static members are declared. Because the class is abstract, `new DrawableIds()` does not
 * compile, even though Java still supplies the implicit constructor. Subclasses can extend it, but
 * they gain nothing beyond inheriting these fields. Callers read the ids as `DrawableIds.name`,
 * and any of them except tt_history_placeholder can also be a switch case label.
 */
public  abstract class DrawableIds {
    /**
     * The abc_ run has no gaps: each value is one above the one before it, from 0x7f080033 to
     * 0x7f080081. That is 0x4f, or 79, ids for the 79 fields. These are compile-time constants, so
     * a class compiled against an old value keeps that old number until it is recompiled. Editing
     * a value here changes only this class and any code built after the edit.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080033;
    public static final int abc_action_bar_item_background_material = 0x7f080034;
    public static final int abc_btn_borderless_material = 0x7f080035;
    public static final int abc_btn_check_material = 0x7f080036;
    public static final int abc_btn_check_material_anim = 0x7f080037;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080038;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080039;
    public static final int abc_btn_colored_material = 0x7f08003a;
    public static final int abc_btn_default_mtrl_shape = 0x7f08003b;
    public static final int abc_btn_radio_material = 0x7f08003c;
    public static final int abc_btn_radio_material_anim = 0x7f08003d;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08003e;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08003f;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080040;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080041;
    public static final int abc_cab_background_internal_bg = 0x7f080042;
    public static final int abc_cab_background_top_material = 0x7f080043;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080044;
    public static final int abc_control_background_material = 0x7f080045;
    public static final int abc_dialog_material_background = 0x7f080046;
    public static final int abc_edit_text_material = 0x7f080047;
    public static final int abc_ic_ab_back_material = 0x7f080048;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080049;
    public static final int abc_ic_clear_material = 0x7f08004a;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004b;
    public static final int abc_ic_go_search_api_material = 0x7f08004c;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004d;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08004e;
    public static final int abc_ic_menu_overflow_material = 0x7f08004f;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080050;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080051;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080052;
    public static final int abc_ic_search_api_material = 0x7f080053;
    public static final int abc_ic_voice_search_api_material = 0x7f080054;
    public static final int abc_item_background_holo_dark = 0x7f080055;
    public static final int abc_item_background_holo_light = 0x7f080056;
    public static final int abc_list_divider_material = 0x7f080057;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080058;
    public static final int abc_list_focused_holo = 0x7f080059;
    public static final int abc_list_longpressed_holo = 0x7f08005a;
    public static final int abc_list_pressed_holo_dark = 0x7f08005b;
    public static final int abc_list_pressed_holo_light = 0x7f08005c;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08005d;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08005e;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08005f;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080060;
    public static final int abc_list_selector_holo_dark = 0x7f080061;
    public static final int abc_list_selector_holo_light = 0x7f080062;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080063;
    public static final int abc_popup_background_mtrl_mult = 0x7f080064;
    public static final int abc_ratingbar_indicator_material = 0x7f080065;
    public static final int abc_ratingbar_material = 0x7f080066;
    public static final int abc_ratingbar_small_material = 0x7f080067;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080068;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080069;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006a;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08006b;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08006c;
    public static final int abc_seekbar_thumb_material = 0x7f08006d;
    public static final int abc_seekbar_tick_mark_material = 0x7f08006e;
    public static final int abc_seekbar_track_material = 0x7f08006f;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080070;
    public static final int abc_spinner_textfield_background_material = 0x7f080071;
    public static final int abc_star_black_48dp = 0x7f080072;
    public static final int abc_star_half_black_48dp = 0x7f080073;
    public static final int abc_switch_thumb_material = 0x7f080074;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080075;
    public static final int abc_tab_indicator_material = 0x7f080076;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080077;
    public static final int abc_text_cursor_material = 0x7f080078;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080079;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08007a;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08007b;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08007c;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08007d;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08007e;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08007f;
    public static final int abc_textfield_search_material = 0x7f080080;
    public static final int abc_vector_test = 0x7f080081;
    /**
     * The numbering skips here: abc_vector_test ends at 0x7f080081 and this field is 0x7f080086,
     * leaving 0x82 through 0x85 unused. An id therefore cannot be worked out by counting from a
     * neighbouring field; each value has to be read from its own line.
     */
    public static final int admob_close_button_black_circle_white_cross = 0x7f080086;
    public static final int admob_close_button_white_circle_black_cross = 0x7f080087;
    /**
     * There is a much larger jump here, from 0x7f080087 on the line above to 0x7f080391. The four
     * btn_checkbox_ fields then run contiguously from 0x391 to 0x394.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080391;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080392;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080393;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080394;
    /**
     * The btn_radio_ group starts at 0x7f080396, not 0x395. No field in this class holds
     * 0x7f080395, which shows again that adjacent fields are not always adjacent numbers. The four
     * btn_radio_ values then run 0x396 to 0x399.
     */
    public static final int btn_radio_off_mtrl = 0x7f080396;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080397;
    public static final int btn_radio_on_mtrl = 0x7f080398;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080399;
    /**
     * The common_ fields form one unbroken run of 19 values, from 0x7f0803cc to 0x7f0803de. The
     * count checks out: 0x3de minus 0x3cc is 0x12, or 18, and adding one for the first id gives
     * 19, matching the 19 declarations.
     */
    public static final int common_full_open_on_phone = 0x7f0803cc;
    public static final int common_google_signin_btn_icon_dark = 0x7f0803cd;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0803ce;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0803cf;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0803d0;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0803d1;
    public static final int common_google_signin_btn_icon_light = 0x7f0803d2;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0803d3;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0803d4;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0803d5;
    public static final int common_google_signin_btn_text_dark = 0x7f0803d6;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0803d7;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0803d8;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0803d9;
    public static final int common_google_signin_btn_text_disabled = 0x7f0803da;
    public static final int common_google_signin_btn_text_light = 0x7f0803db;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0803dc;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0803dd;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0803de;
    /**
     * These two googleg_ ids are adjacent, 0x7f0804aa and 0x7f0804ab. They sit well above the
     * common_ run, which ended at 0x3de.
     */
    public static final int googleg_disabled_color_18 = 0x7f0804aa;
    public static final int googleg_standard_color_18 = 0x7f0804ab;
    /**
     * Six ic_call_ fields take the contiguous values 0x7f0804fa through 0x7f0804ff. The last digit
     * goes fa, fb, fc, fd, fe, ff.
     */
    public static final int ic_call_answer = 0x7f0804fa;
    public static final int ic_call_answer_low = 0x7f0804fb;
    public static final int ic_call_answer_video = 0x7f0804fc;
    public static final int ic_call_answer_video_low = 0x7f0804fd;
    public static final int ic_call_decline = 0x7f0804fe;
    public static final int ic_call_decline_low = 0x7f0804ff;
    /**
     * The eight fields from notification_action_background to notification_icon_background run
     * contiguously from 0x7f080822 to 0x7f080829.
     */
    public static final int notification_action_background = 0x7f080822;
    public static final int notification_bg = 0x7f080823;
    public static final int notification_bg_low = 0x7f080824;
    public static final int notification_bg_low_normal = 0x7f080825;
    public static final int notification_bg_low_pressed = 0x7f080826;
    public static final int notification_bg_normal = 0x7f080827;
    public static final int notification_bg_normal_pressed = 0x7f080828;
    public static final int notification_icon_background = 0x7f080829;
    /**
     * This field is 0x7f08082b, so 0x82a is skipped between notification_icon_background and
     * notification_template_icon_bg. From here the next three fields continue without gaps to
     * 0x82e.
     */
    public static final int notification_template_icon_bg = 0x7f08082b;
    public static final int notification_template_icon_low_bg = 0x7f08082c;
    public static final int notification_tile_bg = 0x7f08082d;
    public static final int notify_panel_notification_icon_bg = 0x7f08082e;
    /**
     * The two tooltip_ ids are 0x7f08090b and 0x7f08090c. The tt_ run below starts at 0x7f080910,
     * leaving 0x90d through 0x90f unused.
     */
    public static final int tooltip_frame_dark = 0x7f08090b;
    public static final int tooltip_frame_light = 0x7f08090c;
    /**
     * The tt_ fields form one gapless run from 0x7f080910 to 0x7f080977, which is 0x67 + 1 = 104
     * values. Only 103 of those are set by initializers on their declarations; the remaining one,
     * 0x7f08092d, belongs to tt_history_placeholder and is assigned in the static block.
     */
    public static final int tt_ad_arrow_backward = 0x7f080910;
    public static final int tt_ad_arrow_forward = 0x7f080911;
    public static final int tt_ad_arrow_right = 0x7f080912;
    public static final int tt_ad_bg_header_gradient = 0x7f080913;
    public static final int tt_ad_close_backup = 0x7f080914;
    public static final int tt_ad_closed_background_300_250 = 0x7f080915;
    public static final int tt_ad_closed_background_320_50 = 0x7f080916;
    public static final int tt_ad_feedback = 0x7f080917;
    public static final int tt_ad_feedback_new = 0x7f080918;
    public static final int tt_ad_link = 0x7f080919;
    public static final int tt_ad_logo = 0x7f08091a;
    public static final int tt_ad_refresh = 0x7f08091b;
    public static final int tt_ad_threedots = 0x7f08091c;
    public static final int tt_ad_xmark = 0x7f08091d;
    public static final int tt_ad_zoom_down = 0x7f08091e;
    public static final int tt_ad_zoom_up = 0x7f08091f;
    public static final int tt_app_open_top_bg = 0x7f080920;
    public static final int tt_back = 0x7f080921;
    public static final int tt_blue_hand = 0x7f080922;
    public static final int tt_button_back = 0x7f080923;
    public static final int tt_button_blue_back = 0x7f080924;
    public static final int tt_close_btn = 0x7f080925;
    public static final int tt_close_move_details_normal = 0x7f080926;
    public static final int tt_close_move_details_pressed = 0x7f080927;
    public static final int tt_dislike_icon = 0x7f080928;
    public static final int tt_dislike_icon2 = 0x7f080929;
    public static final int tt_dislike_toast = 0x7f08092a;
    public static final int tt_enlarge_video = 0x7f08092b;
    public static final int tt_history_empty_icon = 0x7f08092c;
    /**
     * This field has no initializer, so it is a blank final, and Java requires it to be definitely
     * assigned exactly once in a static initializer. Deleting that assignment, or adding a second
     * one, stops the class from compiling. Because its value is not a constant expression, other
     * classes read the field at run time instead of copying the number. That read can trigger
     * initialization of this class, and the field cannot be used as a switch case label.
     */
    public static final int tt_history_placeholder;
    /**
     * Numbering picks up at 0x7f08092e. With tt_history_empty_icon at 0x92c and
     * tt_history_placeholder getting 0x92d in the static block, the three tt_history_ ids fill
     * 0x92c through 0x92e with no hole.
     */
    public static final int tt_history_titlebar_delete = 0x7f08092e;
    public static final int tt_item_background_material = 0x7f08092f;
    public static final int tt_lefterbackicon_titlebar = 0x7f080930;
    public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f080931;
    public static final int tt_lefterbackicon_titlebar_press = 0x7f080932;
    public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f080933;
    public static final int tt_loading = 0x7f080934;
    public static final int tt_more_browser_icon = 0x7f080935;
    public static final int tt_more_copy_icon = 0x7f080936;
    public static final int tt_more_history_icon = 0x7f080937;
    public static final int tt_more_privacy_icon = 0x7f080938;
    public static final int tt_more_report_icon = 0x7f080939;
    public static final int tt_more_retry_icon = 0x7f08093a;
    public static final int tt_mute = 0x7f08093b;
    public static final int tt_new_pause_video = 0x7f08093c;
    public static final int tt_new_pause_video_press = 0x7f08093d;
    public static final int tt_new_play_video = 0x7f08093e;
    public static final int tt_normalscreen_loading = 0x7f08093f;
    public static final int tt_pangle_ad_close_drawable = 0x7f080940;
    public static final int tt_refreshing_video_textpage_normal = 0x7f080941;
    public static final int tt_refreshing_video_textpage_pressed = 0x7f080942;
    public static final int tt_report_ad_arrow = 0x7f080943;
    public static final int tt_reward_full_feedback = 0x7f080944;
    public static final int tt_reward_full_mute = 0x7f080945;
    public static final int tt_reward_full_unmute = 0x7f080946;
    public static final int tt_shadow_fullscreen_top = 0x7f080947;
    public static final int tt_shadow_lefterback_titlebar = 0x7f080948;
    public static final int tt_shadow_lefterback_titlebar_press = 0x7f080949;
    public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f08094a;
    public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f08094b;
    public static final int tt_shrink_fullscreen = 0x7f08094c;
    public static final int tt_shrink_video = 0x7f08094d;
    public static final int tt_skip_btn = 0x7f08094e;
    public static final int tt_splash_hand = 0x7f08094f;
    public static final int tt_splash_hand2 = 0x7f080950;
    public static final int tt_splash_rock = 0x7f080951;
    public static final int tt_splash_shake_hand = 0x7f080952;
    public static final int tt_splash_slide_right_bg = 0x7f080953;
    public static final int tt_splash_slide_right_circle = 0x7f080954;
    /**
     * The 10 in this name is part of the identifier only and has no effect on its value. The value
     * 0x7f080955 follows the strict one-step rise of the tt_ run: tt_splash_slide_right_circle is
     * 0x954 and tt_splash_slide_up_arrow is 0x956.
     */
    public static final int tt_splash_slide_up_10 = 0x7f080955;
    public static final int tt_splash_slide_up_arrow = 0x7f080956;
    public static final int tt_splash_slide_up_bg = 0x7f080957;
    public static final int tt_splash_slide_up_circle = 0x7f080958;
    public static final int tt_splash_slide_up_finger = 0x7f080959;
    public static final int tt_splash_twist = 0x7f08095a;
    public static final int tt_splash_unlock_btn_bg = 0x7f08095b;
    public static final int tt_splash_unlock_icon_empty = 0x7f08095c;
    public static final int tt_splash_unlock_image_arrow = 0x7f08095d;
    public static final int tt_splash_unlock_image_go = 0x7f08095e;
    public static final int tt_star = 0x7f08095f;
    public static final int tt_star_thick = 0x7f080960;
    public static final int tt_star_thick_dark = 0x7f080961;
    public static final int tt_suggestion_logo = 0x7f080962;
    public static final int tt_titlebar_backward = 0x7f080963;
    public static final int tt_titlebar_close_drawable = 0x7f080964;
    public static final int tt_titlebar_close_for_dark = 0x7f080965;
    public static final int tt_titlebar_close_new = 0x7f080966;
    public static final int tt_titlebar_close_press = 0x7f080967;
    public static final int tt_titlebar_close_press_for_dark = 0x7f080968;
    public static final int tt_titlebar_forward = 0x7f080969;
    public static final int tt_titlebar_lock = 0x7f08096a;
    public static final int tt_ugen_rating_star = 0x7f08096b;
    public static final int tt_unmute = 0x7f08096c;
    public static final int tt_up_slide = 0x7f08096d;
    public static final int tt_user = 0x7f08096e;
    public static final int tt_user_info = 0x7f08096f;
    public static final int tt_video_close_drawable = 0x7f080970;
    public static final int tt_white_hand = 0x7f080971;
    public static final int tt_white_lefterbackicon_titlebar = 0x7f080972;
    public static final int tt_white_lefterbackicon_titlebar_press = 0x7f080973;
    public static final int tt_white_righterbackicon_titlebar = 0x7f080974;
    public static final int tt_white_slide_up = 0x7f080975;
    public static final int tt_wriggle_union = 0x7f080976;
    /**
     * 0x7f080977 is the largest id in the class. With the smallest being 0x7f080033 on
     * abc_ab_share_pack_mtrl_alpha, every value here falls between those two bounds.
     */
    public static final int tt_wriggle_union_white = 0x7f080977;

    static {
        // The static initializer runs once, when DrawableIds is first initialized. The
        // compile-time constant fields already hold their values before this point. Assigning
        // 0x7f08092d here fills the single slot between 0x92c and 0x92e that no declared
        // initializer covers. Any code that reads this field gets the value only after this block
        // has finished, because the JVM completes class initialization first.
        tt_history_placeholder = 0x7f08092d;
    }
}
