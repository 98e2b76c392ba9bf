package app.drawing

import android.graphics.Typeface

object AppFonts {

    val mediumTypeface: Typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
    val monospaceBold: Typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD)

    @Volatile
    var fontsReady = false

    /**
     * Volatile, so a typeface replaced on another thread is seen by the code that draws.
     */
    @Volatile
    var condensedBold: Typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)

    @Volatile
    var condensedBoldAlt: Typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD)

    init {
        Typeface.create("sans-serif", Typeface.NORMAL)
    }
}
