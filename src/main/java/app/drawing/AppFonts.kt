package app.drawing

import android.content.Context
import android.graphics.Typeface
import app.ui.ViewStyles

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

    /** Takes the app's bold condensed font (ViewStyles.loadBoldFont, the default bold where it is missing) for the banners. */
    fun load(context: Context) {
        condensedBold = ViewStyles.loadBoldFont(context)
        fontsReady = true
    }

    init {
        Typeface.create("sans-serif", Typeface.NORMAL)
    }
}
