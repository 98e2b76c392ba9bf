package app.bubble.overlay

import app.discover2.ArgMapper
import app.garvavex.PrefsReader
import app.scene.DispatchFunction
import com.appodeal.ads.regulator.shared.a
import overlay.ChatPanelFactory

class PresetStore(
        private val read: PrefsReader,
        private val write: a,
        private val defaults: ChatPanelFactory
) {
    /**
     * When nothing is stored, the defaults are used. Stored text is newline-separated, and the
     * same filter, map, dedupe and six-item cap as setPresets are applied on read.
     */
    fun getPresets(): List<String> {
        val stored = read.invoke() as String?
        val presets = if (stored == null) defaults.invoke() else stored.split("\n")
        // At most six distinct presets are kept
        return presets
                .asSequence()
                .filter(ArgMapper(8))
                .map(ArgMapper(9))
                .distinctBy(DispatchFunction(9))
                .take(6)
                .toList()
    }

    /**
     * Writes at most six entries joined by newlines. An empty result stores an empty string, not
     * null, so the defaults stop applying.
     */
    fun setPresets(presets: List<String>) {
        val value = presets
                .asSequence()
                .filter(ArgMapper(8))
                .map(ArgMapper(9))
                .distinctBy(DispatchFunction(9))
                .take(6)
                .toList()
                .joinToString("\n")
        write.invoke(value)
    }
}
