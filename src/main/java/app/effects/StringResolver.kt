package app.effects

import android.content.Context
import app.discover4.ResItem
import app.scene.SceneText
import org.zaldetra.sdk.utils.di.DI
import org.zaldetra.sdk.utils.di.SimpleDiScope

/** Function object whose work is chosen by [mode]: string lookups over [context] (0, 1, 3) or a DI call (2). */
class StringResolver(private val context: Context, private val mode: Int) : (Any?) -> Any? {
    /**
     * The arg type must match the mode: String for 0 and 1, SimpleDiScope for 2, ResItem
     * otherwise; a mismatch throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? = when (mode) {
        // Unmapped keys return null instead of a string.
        0 -> LiveStrings.TEMPLATE_LABELS[arg as String]?.let { context.getString(it) }
        1 -> SceneText.labelResIds[arg as String]?.let { context.getString(it) }
        2 -> DI.Q(context, arg as SimpleDiScope)
        else -> context.getString((arg as ResItem).labelRes)
    }
}
