package app.profile

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.background.BackgroundTask
import kotlinx.coroutines.launch

class ShareActionClickListener(
    val fragment: ProfileShareFragment,
    val action: Int
) : View.OnClickListener {
    /**
     * The action code is fixed when the listener is built, so one class serves both sheet buttons.
     */
    override fun onClick(view: View?) {
        // Action 0 closes the sheet; any other action shares the rendered card.
        when (this.action) {
            0 -> this.fragment.dismiss()
            else -> {
                // Sharing does nothing until the card bitmap has been rendered and stored.
                val shareBitmap = this.fragment.shareBitmap
                if (shareBitmap != null) {
                    val viewLifecycleOwner = this.fragment.viewLifecycleOwner
                    // The share task is tied to the view lifecycle, so closing the sheet cancels
                    // it.
                    // BackgroundTask's kind 16 (shareImage): the card goes out through the system's share sheet.
                    viewLifecycleOwner.lifecycleScope.launch(
                        block = BackgroundTask(
                            this.fragment,
                            shareBitmap,
                            null,
                            16
                        )
                    )
                }
            }
        }
    }
}
