package util

import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/** Window and view-tree helpers of the sheets. */
object ViewTreeUtils {
    /**
     * Lets the window draw behind the system bars and keeps [view]'s content clear of the bottom
     * bar by adding the bar's height to its bottom padding.
     */
    @JvmStatic
    fun applyEdgeToEdge(window: Window?, view: View) {
        if (window == null) return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(bottom = bottom + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
    }
}
