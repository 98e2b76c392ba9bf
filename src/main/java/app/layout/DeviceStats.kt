package app.layout

import android.content.res.AssetManager
import android.graphics.Typeface
import android.os.Build

/** Shared [FontCache] access and weight-based sans-serif typefaces. */
class DeviceStats {
    /**
     * Double-checked lazy init: the unlocked read skips locking once the shared cache exists.
     */
    fun getSharedLoader(assets: AssetManager): FontCache =
        FontCache.instance
            ?: synchronized(this) {
                // Re-checked inside the lock so two threads racing past the first check still
                // build only one cache.
                FontCache.instance
                    ?: FontCache(assets).also {
                        FontCache.instance = it
                    }
            }

    companion object {
        @JvmStatic
        fun createTypeface(weight: Int): Typeface {
            // API 28 added the weight overload; weight is clamped to 1..1000, so 0 becomes 1 and
            // 1200 becomes 1000.
            if (Build.VERSION.SDK_INT >= 28) {
                return Typeface.create(
                    Typeface.SANS_SERIF,
                    weight.coerceIn(1, 1000),
                    false
                )
            }
            // Before API 28 only normal and bold exist: weights of 600 and up map to bold.
            val style = if (weight >= 600) Typeface.BOLD else Typeface.NORMAL
            return Typeface.create(Typeface.SANS_SERIF, style)
        }
    }
}
