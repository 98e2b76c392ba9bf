/*
 * Maps component type, category, effect, field, speed and preset keys to string resource ids and
 * turns them into localized labels. Each resolver looks the key up in its map and, if the key is
 * absent, falls back to humanize. getItemLabel chooses the map from a template's type and
 * archetype. createResolver wraps a mode 0 StringResolver, so preset keys are localized while any
 * other key passes through.
 */
package app.effects

import android.content.Context
import app.layout.ComponentTemplate
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import java.util.Locale

/** Resource-id lookups for live component labels. */
object LiveStrings {

    // ── type / category / field names ──
    val TYPES = listOf("nameplate", "promo", "qr", "ticker", "logo", "sticker", "timer", "goal", "product")
    /**
     * Holds the same five keys as CATEGORY_LABELS, in the order they are listed.
     */
    val CATEGORIES = listOf("celebrate", "festive", "weather", "romance", "party")
    /**
     * Includes effect, which TYPES does not list, so getTypeLabel can still localize effect
     * templates.
     */
    val TYPE_LABELS = mapOf(
        "nameplate" to R.string.lc_type_nameplate,
        "promo" to R.string.lc_type_promo,
        "qr" to R.string.lc_type_qr,
        "ticker" to R.string.lc_type_ticker,
        "logo" to R.string.lc_type_logo,
        "sticker" to R.string.lc_type_sticker,
        "effect" to R.string.lc_type_effect,
        "timer" to R.string.lc_type_timer,
        "goal" to R.string.lc_type_goal,
        "product" to R.string.lc_type_product,
    )
    /**
     * Keyed by exactly the strings in CATEGORIES.
     */
    val CATEGORY_LABELS = mapOf(
        "celebrate" to R.string.lc_fx_cat_celebrate,
        "festive" to R.string.lc_fx_cat_festive,
        "weather" to R.string.lc_fx_cat_weather,
        "romance" to R.string.lc_fx_cat_romance,
        "party" to R.string.lc_fx_cat_party,
    )
    /**
     * Keys are effect archetypes, the part of an effect templateId after the first dot; an
     * unlisted archetype such as snow-storm falls back to Snow storm.
     */
    val EFFECT_LABELS = mapOf(
        "snowfall" to R.string.lc_fx_snowfall,
        "hearts-up" to R.string.lc_fx_hearts_up,
        "bubbles" to R.string.lc_fx_bubbles,
        "confetti-drop" to R.string.lc_fx_confetti_drop,
        "twinkle" to R.string.lc_fx_twinkle,
        "rain" to R.string.lc_fx_rain,
        "sakura" to R.string.lc_fx_sakura,
        "fireflies" to R.string.lc_fx_fireflies,
        "embers" to R.string.lc_fx_embers,
        "money-rain" to R.string.lc_fx_money_rain,
        "lanterns" to R.string.lc_fx_lanterns,
        "xmas-snow" to R.string.lc_fx_xmas_snow,
        "xmas-snow-light" to R.string.lc_fx_xmas_snow_light,
        "xmas-lights" to R.string.lc_fx_xmas_lights,
        "ny-confetti" to R.string.lc_fx_ny_confetti,
        "ny-fireworks" to R.string.lc_fx_ny_fireworks,
        "ny-gift-fireworks" to R.string.lc_fx_ny_gift_fireworks,
        "flashy-fountain" to R.string.lc_fx_flashy_fountain,
        "flashy-meteors" to R.string.lc_fx_flashy_meteors,
        "flashy-starburst" to R.string.lc_fx_flashy_starburst,
        "flashy-cannon" to R.string.lc_fx_flashy_cannon,
        "flashy-celebration" to R.string.lc_fx_flashy_celebration,
        "glitter-rain" to R.string.lc_fx_glitter_rain,
        "galaxy" to R.string.lc_fx_galaxy,
        "neon-border" to R.string.lc_fx_neon_border,
        "victory-confetti" to R.string.lc_fx_victory_confetti,
        "fireworks-finale" to R.string.lc_fx_fireworks_finale,
        "paparazzi" to R.string.lc_fx_paparazzi,
        "balloons" to R.string.lc_fx_balloons,
        "stage-lights" to R.string.lc_fx_stage_lights,
        "spotlight" to R.string.lc_fx_spotlight,
        "disco-lights" to R.string.lc_fx_disco_lights,
        "emoji-rain" to R.string.lc_fx_emoji_rain,
        "coin-shower" to R.string.lc_fx_coin_shower,
    )
    /**
     * The keys goal and product also appear in TYPE_LABELS but map to separate field strings here;
     * color uses lc_color rather than an lc_field_ id.
     */
    val FIELD_LABELS = mapOf(
        "label" to R.string.lc_field_label,
        "minutes" to R.string.lc_field_minutes,
        "link" to R.string.lc_field_link,
        "caption" to R.string.lc_field_caption,
        "photo" to R.string.lc_field_photo,
        "product" to R.string.lc_field_product,
        "price" to R.string.lc_field_price,
        "old_price" to R.string.lc_field_old_price,
        "left" to R.string.lc_field_left,
        "image" to R.string.lc_field_image,
        "tag" to R.string.lc_field_tag,
        "message" to R.string.lc_field_message,
        "speed" to R.string.lc_field_speed,
        "name" to R.string.lc_field_name,
        "subtitle" to R.string.lc_field_subtitle,
        "avatar" to R.string.lc_field_avatar,
        "headline" to R.string.lc_field_headline,
        "top_line" to R.string.lc_field_top_line,
        "bottom_line" to R.string.lc_field_bottom_line,
        "goal" to R.string.lc_field_goal,
        "current" to R.string.lc_field_current,
        "target" to R.string.lc_field_target,
        "color" to R.string.lc_color,
    )

    // ── speed chip values + template preset labels ──
    val SPEED_LABELS = mapOf(
        "slow" to R.string.lc_opt_slow,
        "normal" to R.string.lc_opt_normal,
        "fast" to R.string.lc_opt_fast,
    )
    /**
     * Read through StringResolver mode 0, which yields null for any key not listed here.
     */
    val TEMPLATE_LABELS = mapOf(
        "scan_me" to R.string.lc_tpl_scan_me,
        "flash_deal" to R.string.lc_tpl_flash_deal,
        "left_n" to R.string.lc_tpl_left_n,
        "unit_days" to R.string.lc_tpl_unit_days,
        "unit_hours" to R.string.lc_tpl_unit_hours,
        "unit_minutes" to R.string.lc_tpl_unit_minutes,
        "unit_seconds" to R.string.lc_tpl_unit_seconds,
        "happy_new_year" to R.string.lc_tpl_happy_new_year,
        "merry_christmas" to R.string.lc_tpl_merry_christmas,
        "ny_wishes" to R.string.lc_tpl_ny_wishes,
    )

    // ── localized resolvers (fall back to a humanized key when unmapped) ──
    fun getEffectLabel(ctx: Context, archetype: String): String =
        EFFECT_LABELS[archetype]?.let(ctx::getString) ?: humanize(archetype)

    /**
     * Takes the second dot-separated part: effect.snowfall gives snowfall, and effect.a.b gives a;
     * an id without a dot yields an empty label.
     */
    fun getEffectLabelFromId(ctx: CameraLiveActivity, templateId: String): String =
        getEffectLabel(ctx, templateId.split('.').getOrElse(1) { "" })

    /**
     * A listed key such as old_price is localized; an unlisted one such as sale_end becomes Sale
     * end.
     */
    fun getFieldLabel(ctx: CameraLiveActivity, label: String): String =
        FIELD_LABELS[label]?.let(ctx::getString) ?: humanize(label)

    // effect templates display by their archetype name; a logo with the sticker
    // archetype shows as a sticker; other types use the type labels
    fun getItemLabel(ctx: Context, t: ComponentTemplate): String = when (t.type) {
        "effect" -> getEffectLabel(ctx, t.archetype)
        "logo" if t.archetype == "sticker" -> getTypeLabel(ctx, "sticker")
        else -> getTypeLabel(ctx, t.type)
    }

    /** Lookup of template preset labels over [ctx]'s resources. */
    fun templateResolver(ctx: Context): StringResolver = StringResolver(ctx, 0)

    /** A component env's strings: a template preset label key in [ctx]'s language, any other key as it is. */
    fun createResolver(ctx: Context): (String) -> String {
        // Created once, then captured by the returned lambda.
        val labels = templateResolver(ctx)
        // StringResolver returns Any?, so the cast keeps null for unlisted keys and the elvis
        // returns the key itself: scan_me is localized, hello stays hello.
        return { key -> labels(key) as String? ?: key }
    }

    /**
     * An unlisted type such as banner is shown as Banner.
     */
    fun getTypeLabel(ctx: Context, type: String): String =
        TYPE_LABELS[type]?.let(ctx::getString) ?: humanize(type)

    /**
     * Underscores and hyphens both become spaces and only the first character is upper-cased with
     * the root locale, so hearts-up becomes Hearts up and old_price becomes Old price; every other
     * character keeps its case.
     */
    private fun humanize(key: String): String =
        key.replace('_', ' ').replace('-', ' ')
            .replaceFirstChar { it.uppercase(Locale.ROOT) }
}
