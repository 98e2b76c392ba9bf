package colors

import android.content.Context
import androidx.core.content.ContextCompat

/** Resolves colour resources for the current theme and configuration. */
object ColorResolver {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
