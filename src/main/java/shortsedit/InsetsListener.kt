package shortsedit

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * The shorts editor's window-insets role (kind 0) of the merged ads.CallbackDispatcher, which hands
 * that kind on to this class.
 */
class InsetsListener(
    private val activity: ShortsEditorActivity,
    private val basePaddingBottom: Int,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Type masks 7 and 8 are passed straight to WindowInsetsCompat; bottom padding takes the
        // IME height only while the IME is visible.
        val bars = insets.getInsets(7)
        val ime = insets.isVisible(8)
        val imeBars = insets.getInsets(8)
        view.setPadding(bars.left, bars.top, bars.right, if (ime) imeBars.bottom else 0)
        val binding = activity.binding
        // basePaddingBottom carries the tabs' base bottom padding, so the inset is added to it
        // rather than piled onto padding already set.
        binding.toolTabs.setPadding(
            binding.toolTabs.paddingLeft,
            binding.toolTabs.paddingTop,
            binding.toolTabs.paddingRight,
            basePaddingBottom + bars.bottom,
        )
        // Rows beneath the caption field are hidden while the keyboard is up so the field stays
        // in view.
        listOf(
            binding.tvClipMeta,
            binding.timeline,
            binding.suggestRow,
            binding.toolTabs,
            binding.btnSafeZone,
        ).forEach { it.visibility = if (ime) View.GONE else View.VISIBLE }
        // Dropping focus when the keyboard closes stops the caption field from holding focus
        // with no keyboard shown.
        if (!ime) {
            binding.etText.clearFocus()
        }
        return insets
    }
}
