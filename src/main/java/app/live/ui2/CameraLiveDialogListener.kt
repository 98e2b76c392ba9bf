/*
 * Runs one of three activity actions when a dialog button is pressed. The action code given at
 * construction picks the action, and the clicked button id is ignored.
 */
package app.live.ui2

import android.content.DialogInterface
import app.binding.CameraLiveBinding
import app.graphics.blend.ToastHelper
import views.show
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

class CameraLiveDialogListener(
	private val activity: CameraLiveActivity,
	private val action: Int,
) : DialogInterface.OnClickListener {
	
	override fun onClick(dialog: DialogInterface?, id: Int) {
		// Code 0 prepares the live stream, code 1 sends the pending event with an empty string,
		// and any other code ends the stream.
		when (action) {
			0 -> {
				with(activity) {
					if (ToastHelper.isNetworkAvailable(this)) prepareLiveStream()
					else ToastHelper.showToast(this, getString(R.string.check_network))
				}
			}
			
			1 -> {
				with(activity) { sendPendingEvent("") }
			}
			
			else -> {
				with(activity) {
					// Both network branches show the check-network toast instead of acting when no
					// network is available.
					if (ToastHelper.isNetworkAvailable(this)) {
						// The progress bar is shown before the end request, so it stays visible
						// while the request runs.
						getBinding<CameraLiveBinding>().pbEndStream.show()
						requestEndStream()
					}
					else ToastHelper.showToast(this, getString(R.string.check_network))
				}
			}
		}
	}
}
