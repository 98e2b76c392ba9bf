package app.live.ui2

import android.content.DialogInterface
import android.widget.EditText
import app.binding.ToggleRowBinding

/**
 * The camera live's description editor closing (Done, back or a tap outside; CameraControlClickListener kind 2):
 * the edited text goes to the screen's description box.
 */
class DescriptionEditorDismissListener(
    private val indicator: CountLimitIndicator,
    private val binding: ToggleRowBinding,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        indicator.countLabel.text = (binding.toggleView as EditText).text.toString()
    }
}
