/*
 * Runs one of several editor callbacks, chosen by kind. Kind 0 sets or creates a QR item, kind 1
 * returns a copy of the item with its range reset, kind 2 sets or creates a text item, and the
 * remaining kinds recolour the selected text. Kind 1 returns the new item; every other kind
 * returns Unit.
 */
package app.callbacks2

import android.widget.Toast
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.services.OverlayActionFunction

/**
 * Callbacks of [MainHandlerHolder]: QR value input, range reset, text input and colour updates,
 * chosen by [kind].
 */
class TextInputLambda(private val editor: MainHandlerHolder, private val kind: Int) : Function1<Any, Any?> {
    override fun invoke(v: Any): Any? {
        when (kind) {
            0 -> {
                val text = v as String
                // Only a selected QR item is edited; otherwise a new one may be added.
                val item = editor.findSelected()?.takeIf { candidate -> candidate.content is Qr }
                // Blank input with no QR selected changes nothing.
                if (item == null && text.isBlank()) return Unit
                // A non-blank value that createQrBitmap rejects shows a toast and leaves the items
                // unchanged. Blank text on a selected QR skips this check and is stored.
                if (text.isNotBlank() && editor.createQrBitmap(text) == null) {
                    Toast.makeText(editor.context, R.string.tool_qr_invalid, Toast.LENGTH_SHORT).show()
                    return Unit
                }
                if (item != null) {
                    editor.updateItem(item.id) { it.copy(content = Qr(text)) }
                    editor.refreshAfterChange()
                } else {
                    editor.addItem(Qr(text), 0.7f, -0.6f, 0.28f)
                    editor.refreshAfterChange()
                }
            }
            1 ->
                // Resets the item's range to the current timeline bounds.
                return (v as OverlayItem).copy(range = SourceRange((editor.host.activity as VideoEditSimpleActivity).getTimelineStart(), (editor.host.activity as VideoEditSimpleActivity).getTimelineEnd()))
            2 -> {
                val text = v as String
                // A selected text item takes the text even if it is blank. A new item is created
                // only for non-blank text, copying the draft's other fields.
                val item = editor.findSelected()?.takeIf { candidate -> candidate.content is Text }
                if (item != null) {
                    editor.updateItem(item.id) { it.copy(content = (it.content as Text).copy(text = text)) }
                    editor.refreshAfterChange()
                }
                else if (text.isNotBlank()) {
                    editor.addItem(
                        editor.draftText.copy(text = text),
                        0f, -0.85f, 1f
                    )
                    editor.refreshAfterChange()
                }
            }
            // Kind 3 sets the text colour; every other kind not handled above the background colour.
            3 -> editor.updateSelected(OverlayActionFunction(v as Int, 2) as (Text) -> Text)
            else -> editor.updateSelected(OverlayActionFunction(v as Int, 1) as (Text) -> Text)
        }
        return Unit
    }
}
