package app.streaming

/**
 * What a YouTube live is made from, as the tag editor (services.YoutubeTagEditor) keeps its tags
 * and category apart for each: the preferences keys start with [prefix] ("camera_tags", ...).
 */
enum class ContentType(val prefix: String) {
    VIDEO("video"),
    CAMERA("camera"),
}
