package app.garvavex

import app.blur2.FillMode
import app.scene.ChatEvent

/**
 * Every look setting of a game live stream in one place.
 *
 * `kitId`/`frameId` are the user's choices, or null when unset.
 */
data class GarvaVexLook(
    val kitId: String?,
    val frameId: String?,
    val scene: ChatEvent,
    val waiting: OptionChoice,
    val mic: Boolean,
    val gameAudio: Boolean,
    val camera: Boolean,
    val landscape: Boolean,
    val fill: FillMode,
    val title: String?,
    /** File path of the custom stream-cover image, or null for the default artwork. */
    val coverPath: String?,
) {
    /** Defaults: mic + game audio on, landscape, live scene. */
    constructor(mic: Boolean = true, gameAudio: Boolean = true, landscape: Boolean = true) : this(
        kitId = null, frameId = null,
        scene = ChatEvent.LIVE, waiting = OptionChoice.OFF,
        mic = mic, gameAudio = gameAudio,
        camera = false, landscape = landscape, fill = FillMode.DEFAULT,
        title = null, coverPath = null,
    )

    /**
     * Own title when set and not just the bare suffix, else `primary`, else
     * `fallback`, followed by `suffix`.
     */
    fun resolveTitle(primary: String?, suffix: String, fallback: String?): String {
        // A title equal to the bare suffix counts as unset, so an untouched default never blocks
        // the name fallback. Blank or whitespace-only titles also fall through.
        val own = title?.trim()?.takeIf { it.isNotEmpty() && it != suffix.trim() }
        if (own != null) return own
        // Example: primary " Ana ", suffix "Live" gives "Ana Live"; with both names blank the
        // result is just "Live".
        val name = primary?.trim()?.takeIf { it.isNotEmpty() }
            ?: fallback?.trim()?.takeIf { it.isNotEmpty() }
        return if (name != null) "$name $suffix" else suffix.trim()
    }
}
