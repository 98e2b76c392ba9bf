/*
 * Dispatches the layout editor's callbacks by a fixed kind number: 0 handles leaving the editor, 1
 * selects an item, and any other kind redraws the list. Each path works on the shared activity's
 * fields and methods and returns Unit.
 */
package app.garvavex

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.garvavex.GameLayoutEditorActivity
import androidx.appcompat.app.AlertDialog

/** Back-press, selection and refresh callbacks of [GameLayoutEditorActivity]. */
class EditorCallback(val self: GameLayoutEditorActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(uid: Any?): Any? = when (kind) {
        0 -> {
            // Closes at once when nothing differs from the defaults. Otherwise it asks first, and
            // the keep button only dismisses the dialog.
            if (self.overrides == self.defaults) {
                self.finish()
            } else {
                AlertDialog.Builder(self)
                    .setTitle(R.string.game_live_layout_discard_title)
                    .setPositiveButton(R.string.game_live_layout_discard) { _, _ -> self.finish() }
                    .setNegativeButton(R.string.game_live_layout_keep, null)
                    .show()
            }
            Unit
        }
        1 -> {
            uid as String
            // Hidden items can't be selected.
            if (self.buildItems().find { it.first.uid == uid }?.first?.hidden != true) {
                self.editView.selected = uid
                self.renderList()
            }
            Unit
        }
        else -> {
            uid as String
            self.renderList()
            Unit
        }
    }
}
