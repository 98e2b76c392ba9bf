/*
 * The return value of each branch decides whether the editor action is consumed; false leaves it
 * to the default handling. Branches 1 and 4 also accept a hardware Enter key-down, since event is
 * only non-null when a key triggered the action. Every other branch looks only at actionId. target
 * is cast per branch, and the result depends on the view and action only through v's text and
 * actionId.
 */
package ads

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.category.CategoryTagsController
import com.dalnetix.lily.live.services.YoutubeTagEditor
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import app.dashboard.PresetPanel
import app.binding.SearchBarBinding
import app.discover2.DiscoverFeedFragment

/**
 * One editor-action listener shared by several screens; kind picks the branch and fixes the
 * concrete type target must have, so a mismatched pair fails with a ClassCastException on the
 * first action.
 */
class DelegateCallback(
    private val target: Any,
    private val kind: Int,
) : TextView.OnEditorActionListener {
  override fun onEditorAction(
      v: TextView,
      actionId: Int,
      event: KeyEvent?,
  ): Boolean =
      when (kind) {
        0 -> {
          val activity = target as ShortsEditorActivity
          if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.getSystemService(InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(activity.binding.etText.windowToken, 0)
            activity.binding.etText.clearFocus()
          }
          // Only DONE is consumed; any other action id reaches the default handling even though
          // nothing else happens here.
          actionId == EditorInfo.IME_ACTION_DONE
        }
        1 -> {
          val editor = target as YoutubeTagEditor
          val handled =
              actionId == EditorInfo.IME_ACTION_DONE ||
                  event?.let { it.keyCode == KeyEvent.KEYCODE_ENTER && it.action == KeyEvent.ACTION_DOWN } == true
          // Blank input is neither committed nor consumed, so DONE or Enter on an empty field goes
          // to the default handling.
          if (handled && editor.getInputText().isNotBlank()) {
            editor.commitInput()
            true
          } else {
            false
          }
        }
        2 -> {
          val binding = target as SearchBarBinding
          if (actionId == EditorInfo.IME_ACTION_SEND) {
            // SEND is answered by clicking clearButton, which runs whatever listener that button
            // has.
            binding.clearButton.performClick()
            true
          } else {
            false
          }
        }
        3 -> {
          val fragment = target as DiscoverFeedFragment
          if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The query is the field's whole current text at the moment of the search action.
            fragment.filterViewModel.setQuery(v.text.toString())
          }
          actionId == EditorInfo.IME_ACTION_SEARCH
        }
        4 -> {
          val controller = target as CategoryTagsController
          val handled =
              actionId == EditorInfo.IME_ACTION_DONE ||
                  event?.let { it.keyCode == KeyEvent.KEYCODE_ENTER && it.action == KeyEvent.ACTION_DOWN } == true
          if (handled) {
            // This branch does no blank check, so every DONE or Enter reaches addTagFromInput.
            controller.addTagFromInput()
            true
          } else {
            false
          }
        }
        else -> {
          // Every kind other than 0 to 4 lands here and always consumes the action, whatever
          // actionId is.
          val panel = target as PresetPanel
          panel.addPreset()
          true
        }
      }
}
