package app.kick

import com.dalnetix.lily.live.R

/**
 * What a Kick live is streamed from, as its category picker (KickCategoryPicker) keeps it: the camera
 * screen's or the game live's; each keeps its recent categories and tags apart under [storeKey], and
 * names the picker's empty title, hint and search hint.
 */
enum class KickStreamType(
    val storeKey: String,
    val categoryHintRes: Int,
    val selectedTagsTitleRes: Int,
    val tagsHintRes: Int,
) {
    CAMERA("camera", R.string.twitch_category_title, R.string.twitch_category_hint_camera, R.string.twitch_category_search_hint),
    GAME("game", R.string.twitch_category_title_game, R.string.twitch_category_hint_game, R.string.twitch_category_search_hint_game),
}
