package app.callbacks2

import android.widget.Toast
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.services.IntValueSetter
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.h_2

/**
 * Callbacks of [SpanLimit]: QR value input, range reset, text input and int value updates,
 * chosen by [kind].
 */
class TextInputLambda(private val editor: SpanLimit, private val kind: Int) : Function1<Any, Any?> {
    override fun invoke(v: Any): Any? {
        when (kind) {
            0 -> {
                val text = v as String
                val item = editor.findSelectedItem()?.takeIf { candidate -> candidate.content is StringValue2 }
                // With nothing selected and blank input there is nothing to add or clear, so
                // return without changes.
                if (item == null && text.isBlank()) return Unit
                // Non-blank text must parse as a QR value, or a toast is shown and nothing
                // changes. Blank text with a selected QR item still goes on to the update.
                if (text.isNotBlank() && editor.parseQr(text) == null) {
                    Toast.makeText(editor.context, R.string.tool_qr_invalid, Toast.LENGTH_SHORT).show()
                    return Unit
                }
                if (item != null) {
                    editor.updateItem(item.id, h_2(text, 5))
                    editor.commitEdit()
                } else {
                    // New QR items are placed at x 0.7, y -0.6 with size 0.28.
                    editor.addItem(StringValue2(text), 0.7f, -0.6f, 0.28f)
                    editor.track("qr")
                }
            }
            // This kind returns the copied item instead of Unit, because it is used as an update
            // function.
            1 ->
                // Resets the item's range to the current timeline bounds.
                return (v as OverlayItem).copy(range = SourceRange((editor.host.owner as VideoEditSimpleActivity).getTimelineStart(), (editor.host.owner as VideoEditSimpleActivity).getTimelineEnd()))
            2 -> {
                val text = v as String
                val item = editor.findSelectedItem()?.takeIf { candidate -> candidate.content is TextOverlay }
                if (item != null) {
                    editor.updateItem(item.id, h_2(text, 4))
                    editor.commitEdit()
                }
                else if (text.isNotBlank()) {
                    editor.addItem(
                        editor.textTemplate.copy(text),
                        0f, -0.85f, 1f
                    )
                    editor.track("text")
                }
            }
            // Kind 3 passes 2 to IntValueSetter; every other kind not handled above passes 1.
            3 -> editor.updateSelected(IntValueSetter(v as Int, 2))
            else -> editor.updateSelected(IntValueSetter(v as Int, 1))
        }
        return Unit
    }
}
