package app.streaming

/**
 * What a YouTube live is made from, as the tag editor (services.YoutubeTagEditor) keeps its tags
 * and category apart for each: the preferences keys start with [prefix] ("camera_tags", ...);
 * [defaultCategory] is the YouTube category id it starts from.
 */
enum class ContentType(val prefix: String, val defaultCategory: String) {
    VIDEO("video", "22"),
    CAMERA("camera", "22"),
    GAME("game", "20"),
}
