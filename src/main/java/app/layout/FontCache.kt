package app.layout

import android.content.res.AssetManager
import android.graphics.Typeface
import java.util.concurrent.ConcurrentHashMap

class FontCache(private val assets: AssetManager) {
    private val cache = ConcurrentHashMap<String, Any>()
    /**
     * The first FontCache built sets BackdropUtils.assets; later instances never replace an asset
     * manager that is already set.
     */
    init { if (app.layout.assets == null) app.layout.assets = assets }

    /**
     * The typeface of [family] at [weight]: the table's file of the nearest weight, read from
     * live_components/fonts/ once, else (an unknown family or a file not shipped) the default
     * typeface at that weight.
     */
    fun typeface(family: String, weight: Int): Typeface = cache.getOrPut("$family/$weight") {
        fonts[family]?.minByOrNull { Math.abs(it.key - weight) }?.value
            ?.let { file -> runCatching { Typeface.createFromAsset(assets, "live_components/fonts/$file") }.getOrNull() }
            ?: Typeface.create(Typeface.DEFAULT, weight.coerceIn(1, 1000), false)
    } as Typeface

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
