package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R

/**
 * What a Twitch live streams, as the category picker offers it: kind keeps the picker's saved
 * categories and tags apart per type in the "twitch_channel_info" preferences; titleRes, hintRes
 * and labelRes are the picker's empty title, its caption and the search field's hint; categoryNames are
 * the Twitch categories it suggests (none: the top games).
 */
enum class StreamType(val kind: String, val titleRes: Int, val hintRes: Int, val labelRes: Int, val categoryNames: List<String>) {
    CAMERA("camera", R.string.twitch_category_title, R.string.twitch_category_hint_camera, R.string.twitch_category_search_hint, listOf("Just Chatting", "IRL", "Music", "Art")),
    GAME("game", R.string.twitch_category_title_game, R.string.twitch_category_hint_game, R.string.twitch_category_search_hint_game, emptyList()),
    VIDEO("video", R.string.twitch_category_title, R.string.twitch_category_hint_video, R.string.twitch_category_search_hint, listOf("Just Chatting", "Music", "Art")),
}
