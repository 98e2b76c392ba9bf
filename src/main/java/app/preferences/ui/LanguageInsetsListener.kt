package app.preferences.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.binding.ImageButtonListBinding
import com.dalnetix.lily.live.ui.settings.LanguageActivity

/**
 * The language screen's inset listener (kind 10 of the merged ads.CallbackDispatcher, which hands
 * that kind on to it): [basePaddingBottom] is the list's own bottom padding, captured once so the
 * inset is added to it rather than accumulated.
 */
class LanguageInsetsListener(
    private val activity: LanguageActivity,
    private val basePaddingBottom: Int,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sys = insets.getInsets(135)
        // Only the top, left and right insets go on the root; the bottom is applied inside the
        // list so content scrolls under the bars.
        view.setPadding(sys.left, sys.top, sys.right, view.paddingBottom)
        val binding = activity.binding as ImageButtonListBinding
        binding.recyclerView.setPadding(
            binding.recyclerView.paddingLeft,
            binding.recyclerView.paddingTop,
            binding.recyclerView.paddingRight,
            basePaddingBottom + sys.bottom,
        )
        return insets
    }
}
