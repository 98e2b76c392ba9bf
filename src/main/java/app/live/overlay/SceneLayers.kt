package app.live.overlay

import app.layout.ComponentLoader
import app.layout.Composer
import app.layout.FontCache
import app.scene.ChatEvent

/**
 * What a scene job composes: a full-screen [sceneLayer] for a scene other than the live one (from
 * the [minimal] kit for a kit-less break), or else the live kit's base layer ([showLayer]) and the
 * frame overlay ([showOverlay]).
 */
data class ComposerState(
    val sceneLayer: ChatEvent? = null,
    val minimal: Boolean = false,
    val showLayer: Boolean = false,
    val showOverlay: Boolean = false,
)

/** What the pinned chat's nameplate choice reads of a catalog template. */
data class TemplateInfo(
    val templateId: String,
    val type: String,
    val pro: Boolean,
    val keys: Set<String>,
    val hasRemoteImage: Boolean,
)

/** The template a pinned message is drawn with, the field its text goes to and that text's length limit. */
data class PinnedStyle(val templateId: String, val textKey: String, val maxLength: Int)

object PinnedStyles {
    /** The catalog's plain nameplate, used when the live kit offers none that fits. */
    val DEFAULT = PinnedStyle("nameplate", "sub", 40)
}

/**
 * The pinned chat's own layer: its composer (null until a message is pinned, and again once an
 * unpinned message has faded out at [hideAt]) and the id of the message it shows ([shownId]).
 */
class PinnedChatLayer(val loader: ComponentLoader, val styles: FontCache) {
    var composer: Composer? = null
    var shownId: Long? = null
    var hideAt: Long = 0L
}
