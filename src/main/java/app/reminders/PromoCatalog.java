/*
 * Holds a fixed catalog of feature promotions and an index over it by id. promos lists eighteen
 * FeaturePromotion entries, each built from an id, title, body and steps string resources, a main
 * drawable and one more int argument. The static initializer then copies them into promoMap, keyed
 * by getId, in the same order. Both are built once at class initialization, so lookups by id and
 * ordered iteration see the same entries.
 */
package app.reminders;

import com.dalnetix.lily.live.R;

import java.util.Collection;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;


/**
 * Declares no instance members, only the two static collections and their initializer.
 */
public abstract class PromoCatalog {
    /**
     * Arrays.asList gives a fixed-size list backed by the array, so add or remove throws
     * UnsupportedOperationException; this list order is the iteration order promoMap keeps.
     */
    public static final List<FeaturePromotion> promos = Arrays.asList(new FeaturePromotion[]{new FeaturePromotion("beauty", R.string.promo_beauty_title, R.string.promo_beauty_body, R.string.promo_beauty_steps, R.drawable.promo_beauty, 2131231989), new FeaturePromotion("background_blur", R.string.promo_background_blur_title, R.string.promo_background_blur_body, R.string.promo_background_blur_steps, R.drawable.promo_background_blur, R.drawable.ic_face_effect), new FeaturePromotion("multistream", R.string.promo_multistream_title, R.string.promo_multistream_body, R.string.promo_multistream_steps, R.drawable.promo_multistream, 0), new FeaturePromotion("screen_live", R.string.promo_screen_live_title, R.string.promo_screen_live_body, R.string.promo_screen_live_steps, R.drawable.promo_screen_live, 0), new FeaturePromotion("sticker", R.string.promo_sticker_title, R.string.promo_sticker_body, R.string.promo_sticker_steps, R.drawable.promo_sticker, R.drawable.ic_face_effect), new FeaturePromotion("schedule_youtube", R.string.promo_schedule_youtube_title, R.string.promo_schedule_youtube_body, R.string.promo_schedule_youtube_steps, R.drawable.promo_schedule_youtube, 0), new FeaturePromotion("background_replace", R.string.promo_background_replace_title, R.string.promo_background_replace_body, R.string.promo_background_replace_steps, R.drawable.promo_background_replace, R.drawable.ic_face_effect), new FeaturePromotion("makeup", R.string.promo_makeup_title, R.string.promo_makeup_body, R.string.promo_makeup_steps, R.drawable.promo_makeup, R.drawable.ic_face_effect), new FeaturePromotion("record_local", R.string.promo_record_local_title, R.string.promo_record_local_body, R.string.promo_record_local_steps, R.drawable.promo_record_local, 0), new FeaturePromotion("animated_frame", R.string.promo_animated_frame_title, R.string.promo_animated_frame_body, R.string.promo_animated_frame_steps, R.drawable.promo_animated_frame, 2131231989), new FeaturePromotion("color_filter", R.string.promo_color_filter_title, R.string.promo_color_filter_body, R.string.promo_color_filter_steps, R.drawable.promo_color_filter, 2131231989), new FeaturePromotion("video_editor", R.string.promo_video_editor_title, R.string.promo_video_editor_body, R.string.promo_video_editor_steps, R.drawable.promo_video_editor, 0), new FeaturePromotion("reshape", R.string.promo_reshape_title, R.string.promo_reshape_body, R.string.promo_reshape_steps, R.drawable.promo_reshape, R.drawable.ic_face_effect), new FeaturePromotion("animated_background", R.string.promo_animated_background_title, R.string.promo_animated_background_body, R.string.promo_animated_background_steps, R.drawable.promo_animated_background, R.drawable.ic_face_effect), new FeaturePromotion("text_overlay", R.string.promo_text_overlay_title, R.string.promo_text_overlay_body, R.string.promo_text_overlay_steps, R.drawable.promo_text_overlay, 2131231989), new FeaturePromotion("timer", R.string.promo_timer_title, R.string.promo_timer_body, R.string.promo_timer_steps, R.drawable.promo_timer, 2131231989), new FeaturePromotion("image_overlay", R.string.promo_image_overlay_title, R.string.promo_image_overlay_body, R.string.promo_image_overlay_steps, R.drawable.promo_image_overlay, 2131231989), new FeaturePromotion("particle", R.string.promo_particle_title, R.string.promo_particle_body, R.string.promo_particle_steps, R.drawable.promo_particle, 2131231989)});
    /**
     * Raw LinkedHashMap from id to FeaturePromotion whose iteration order follows promos; it
     * remains an ordinary mutable map after initialization.
     */
    public static final LinkedHashMap promoMap;

    static {
        // Index the promotions by id, keeping the list order.
        Iterable promoList = (Iterable) promos;
        // promos is a List, so the Collection branch applies and size is 18; the 10 fallback is
        // taken only for a non-Collection Iterable.
        int size = promoList instanceof Collection ? ((Collection) promoList).size() : 10;
        // Sized so every entry fits under LinkedHashMap's default 0.75 load factor without
        // rehashing: 18 / 0.75 + 1 = 25, while sizes below 3 just add one.
        int mapCapacity = size < 3 ? size + 1 : (int) (size / 0.75f + 1.0f);
        // A floor of 16 applies, so 25 stays 25 but a short list still gets 16.
        int capacity = mapCapacity < 16 ? 16 : mapCapacity;
        LinkedHashMap map = new LinkedHashMap(capacity);
        for (Object item : promoList) {
            Object promo;
            Object value = promo = item;
            // A repeated id would replace the earlier value but keep its first insertion position,
            // as LinkedHashMap does on re-insertion.
            map.put(((FeaturePromotion) promo).getId(), value);
        }
        // Assigned only after the loop completes, so normal class initialization never exposes a
        // partly filled map.
        promoMap = map;
    }
}
