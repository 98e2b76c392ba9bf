package ads

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.category.CategoryTagsController
import com.dalnetix.lily.live.services.YoutubeTagEditor
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import app.dashboard.PresetPanel
import app.binding.SearchBarBinding
import app.discover2.DiscoverFeedFragment

/**
 * One editor-action listener shared by several screens; $kind picks the branch and fixes the
 * concrete type $target must have, so a mismatched pair fails with a ClassCastException on the
 * first action.
 */
class DelegateCallback(
    private val `$target`: Any,
    private val `$kind`: Int,
) : TextView.OnEditorActionListener {
  override fun onEditorAction(
      v: TextView,
      actionId: Int,
      event: KeyEvent?,
  ): Boolean =
      when (`$kind`) {
        // The shorts editor's text field: its role is shortsedit.TextDoneListener.
        0 -> shortsedit.TextDoneListener(`$target` as ShortsEditorActivity).onEditorAction(v, actionId, event)
        // The YouTube tag field: its role is services.TagDoneListener.
        1 -> com.dalnetix.lily.live.services.TagDoneListener(`$target` as YoutubeTagEditor).onEditorAction(v, actionId, event)
        2 -> {
          val `_this` = `$target` as SearchBarBinding
          if (actionId == EditorInfo.IME_ACTION_SEND) {
            // The Send action is routed through the clear button's click handler rather than
            // calling its logic directly.
            `_this`.clearButton.performClick()
            true
          } else {
            false
          }
        }
        3 -> {
          val `_this` = `$target` as DiscoverFeedFragment
          if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Searches with the field's current text, which may be empty.
            `_this`.filterViewModel.setQuery(v.text.toString())
          }
          actionId == EditorInfo.IME_ACTION_SEARCH
        }
        4 -> {
          val `_this` = `$target` as CategoryTagsController
          val handled =
              actionId == EditorInfo.IME_ACTION_DONE ||
                  event?.let { it.keyCode == KeyEvent.KEYCODE_ENTER && it.action == KeyEvent.ACTION_DOWN } == true
          if (handled) {
            `_this`.addTagFromInput()
            true
          } else {
            false
          }
        }
        else -> {
          // Every $kind other than 0 to 4 lands here and always consumes the action, whatever
          // actionId is.
          val `_this` = `$target` as PresetPanel
          `_this`.addPreset()
          true
        }
      }
}
