/*
 * Holds the text and avatar URL that loadCardAvatar passes, together with the loaded drawable, to
 * AvatarCapture to draw a shareable card.
 */
package app.profile

/** Plain data for the card layout. */
internal data class PermissionRequest2(
    val label: String,
    val name: String,
    val initial: String?,
    val avatarUrl: String?,
    /** Optional streak text. */
    val streakLine: String?,
    val stats: List<String>,
    val footer: String,
) {
    override fun toString(): String =
        "Data(label=$label, name=$name, initial=$initial, avatarUrl=$avatarUrl, " +
            "streakLine=$streakLine, stats=$stats, footer=$footer)"
}
