package shortsedit

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * The shorts editor's role (kind 0) of the merged ads.DelegateCallback: the text field's Done
 * hides the keyboard and drops the focus, and only Done counts as handled.
 */
class TextDoneListener(private val activity: ShortsEditorActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(activity.binding.etText.windowToken, 0)
            activity.binding.etText.clearFocus()
        }
        return actionId == EditorInfo.IME_ACTION_DONE
    }
}
