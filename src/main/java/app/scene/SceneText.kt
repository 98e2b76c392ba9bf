/*
 * Resolves the scene's user-facing text from Android string resources. Kit names and catalogue
 * labels go through a table that maps keys to resource ids, and state names go through a table
 * with one entry per state, while the emoji map per state needs no resources. The object holds
 * only resource ids and never resolved strings, so each lookup takes a Context and reads the text
 * from that context's resources at call time.
 */
package app.scene

import android.content.Context
import com.dalnetix.lily.live.R
import java.util.Locale

/**
 * Textes i18n de la scène : labels de kit et d'état résolus via les
 * ressources.
 */
object SceneText {
    /** Labels de catalogue/kit → strings.xml. */
    val labelResIds = mapOf(
        "lc_scene_starting_soon" to R.string.lc_scene_starting_soon,
        "lc_scene_starting_in" to R.string.lc_scene_starting_in,
        "lc_scene_be_right_back" to R.string.lc_scene_be_right_back,
        "lc_scene_stay_tuned" to R.string.lc_scene_stay_tuned,
        "lc_scene_thanks" to R.string.lc_scene_thanks,
        "lc_scene_see_you" to R.string.lc_scene_see_you,
        "lc_scene_follow_ticker" to R.string.lc_scene_follow_ticker,
        "lc_scene_back_in" to R.string.lc_scene_back_in,
        "lc_scene_short_break" to R.string.lc_scene_short_break,
        "lc_scene_focus" to R.string.lc_scene_focus,
        "lc_scene_now_playing" to R.string.lc_scene_now_playing,
        "lc_scene_on_the_menu" to R.string.lc_scene_on_the_menu,
        "lc_scene_live_deal" to R.string.lc_scene_live_deal,
        "lc_scene_game_on" to R.string.lc_scene_game_on,
        "lc_scene_halftime" to R.string.lc_scene_halftime,
        "lc_scene_scan_follow" to R.string.lc_scene_scan_follow,
        "lc_scene_tip_jar" to R.string.lc_scene_tip_jar,
        "lc_kit_minimal" to R.string.lc_kit_minimal,
        "lc_kit_chatting" to R.string.lc_kit_chatting,
        "lc_kit_lofi" to R.string.lc_kit_lofi,
        "lc_kit_synthwave" to R.string.lc_kit_synthwave,
        "lc_kit_stage" to R.string.lc_kit_stage,
        "lc_kit_fantasy" to R.string.lc_kit_fantasy,
        "lc_kit_gaming" to R.string.lc_kit_gaming,
        "lc_kit_music" to R.string.lc_kit_music,
        "lc_kit_cooking" to R.string.lc_kit_cooking,
        "lc_kit_shop" to R.string.lc_kit_shop,
        "lc_kit_study" to R.string.lc_kit_study,
        "lc_kit_sports" to R.string.lc_kit_sports,
        "lc_scene_happy_thanksgiving" to R.string.lc_scene_happy_thanksgiving,
        "lc_scene_thankful_ticker" to R.string.lc_scene_thankful_ticker,
        "lc_scene_black_friday" to R.string.lc_scene_black_friday,
        "lc_scene_deals_ticker" to R.string.lc_scene_deals_ticker,
        "lc_scene_sale_starts_in" to R.string.lc_scene_sale_starts_in,
        "lc_kit_harvest" to R.string.lc_kit_harvest,
        "lc_kit_goldfield" to R.string.lc_kit_goldfield,
        "lc_kit_pixelharvest" to R.string.lc_kit_pixelharvest,
        "lc_kit_blackfriday" to R.string.lc_kit_blackfriday,
        "lc_scene_merry_christmas" to R.string.lc_scene_merry_christmas,
        "lc_scene_christmas_in" to R.string.lc_scene_christmas_in,
        "lc_scene_countdown_with_us" to R.string.lc_scene_countdown_with_us,
        "lc_scene_hot_cocoa" to R.string.lc_scene_hot_cocoa,
        "lc_scene_warming_up" to R.string.lc_scene_warming_up,
        "lc_scene_see_you_next_year" to R.string.lc_scene_see_you_next_year,
        "lc_scene_christmas_ticker" to R.string.lc_scene_christmas_ticker,
        "lc_scene_snow_ticker" to R.string.lc_scene_snow_ticker,
        "lc_kit_cozycabin" to R.string.lc_kit_cozycabin,
        "lc_kit_snowvillage" to R.string.lc_kit_snowvillage,
        "lc_kit_snowarcade" to R.string.lc_kit_snowarcade,
        "lc_kit_frostnight" to R.string.lc_kit_frostnight,
        "lc_scene_countdown_to" to R.string.lc_scene_countdown_to,
        "lc_scene_happy_new_year" to R.string.lc_scene_happy_new_year,
        "lc_scene_before_midnight" to R.string.lc_scene_before_midnight,
        "lc_scene_ny_countdown" to R.string.lc_scene_ny_countdown,
        "lc_scene_golden_night" to R.string.lc_scene_golden_night,
        "lc_scene_ny_ticker" to R.string.lc_scene_ny_ticker,
        "lc_scene_ny_gold_ticker" to R.string.lc_scene_ny_gold_ticker,
        "lc_kit_citynight" to R.string.lc_kit_citynight,
        "lc_kit_goldnight" to R.string.lc_kit_goldnight,
        "lc_kit_pixelparty" to R.string.lc_kit_pixelparty
    )

    /**
     * The lookup key is kit.name, but the fallback uses kit.id. When the name has an entry in
     * labelResIds, the result is that localized string. Otherwise the id is returned with its
     * first character uppercased, so a kit with id "lofi" and an unmapped name shows as "Lofi".
     * Locale.ROOT keeps that uppercasing the same whatever the device locale is, which avoids
     * locale-specific rules such as Turkish dotted and dotless i.
     */
    fun kitName(ctx: Context, kit: ThemeKit): String =
        labelResIds[kit.name]?.let { ctx.getString(it) }
            ?: kit.id.replaceFirstChar { it.uppercase(Locale.ROOT) }

    /** Émojis par état, hors i18n. */
    val stateEmoji: Map<ChatEvent, String> = mapOf(
        ChatEvent.WAITING to "\u23F3",
        ChatEvent.LIVE    to "\u25CF",
        ChatEvent.BRB     to "\u2615",
        ChatEvent.ENDING  to "\uD83D\uDC4B"
    )
    /**
     * This table covers exactly four states: WAITING, LIVE, BRB and ENDING. It has the same keys
     * as stateEmoji, so a state added to one map should be added to the other.
     */
    private val stateLabelRes: Map<ChatEvent, Int> = mapOf(
        ChatEvent.WAITING to R.string.lc_scene_waiting,
        ChatEvent.LIVE    to R.string.lc_scene_live,
        ChatEvent.BRB     to R.string.lc_scene_brb,
        ChatEvent.ENDING  to R.string.lc_scene_ending
    )
    /**
     * getValue throws NoSuchElementException for any state missing from stateLabelRes, so only the
     * four mapped states can be named here, and there is no fallback string.
     */
    fun stateName(ctx: Context, id: ChatEvent): String =
        ctx.getString(stateLabelRes.getValue(id))
}
