package app.layout

import android.content.res.AssetManager
import java.util.concurrent.ConcurrentHashMap

class FontCache(private val assets: AssetManager) {
    private val cache = ConcurrentHashMap<String, Any>()
    /**
     * The first FontCache built sets BackdropUtils.assets; later instances never replace an asset
     * manager that is already set.
     */
    init { if (app.layout.assets == null) app.layout.assets = assets }

    companion object {
        /**
         * Volatile so a FontCache stored here by one thread is seen by others without locking.
         */
        @Volatile var instance: FontCache? = null

        // Bundled font files by family name and weight.
        private val fonts = mapOf(
            "Inter" to mapOf(500 to "Inter-500.ttf", 700 to "Inter-700.ttf"),
            "Be Vietnam Pro" to mapOf(500 to "BeVietnamPro-500.ttf", 800 to "BeVietnamPro-800.ttf"),
            "Montserrat" to mapOf(500 to "Montserrat-500.ttf", 800 to "Montserrat-800.ttf"),
            "Oswald" to mapOf(600 to "Oswald-600.ttf"),
            "Playfair Display" to mapOf(700 to "PlayfairDisplay-700.ttf"),
            "Baloo 2" to mapOf(800 to "Baloo2-800.ttf"),
            "JetBrains Mono" to mapOf(700 to "JetBrainsMono-700.ttf"),
            "Pacifico" to mapOf(400 to "Pacifico-400.ttf"),
        )
    }
}
