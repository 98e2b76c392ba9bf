package app.live.ui2

import android.content.DialogInterface
import app.graphics.blend.isNetworkAvailable
import app.graphics.blend.showToast
import app.utils.show
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

class CameraLiveDialogListener(
	private val activity: CameraLiveActivity,
	private val action: Int,
) : DialogInterface.OnClickListener {
	
	/**
	 * The action value decides the button's effect: 0 starts the stream, 1 sends the pending event
	 * with an empty argument, anything else ends the stream.
	 */
	override fun onClick(dialog: DialogInterface?, id: Int) {
		when (action) {
			0 -> {
				with(activity) {
					if (isNetworkAvailable) prepareLiveStream()
					else showToast(getString(R.string.check_network))
				}
			}
			
			1 -> {
				with(activity) { sendPendingEvent("") }
			}
			
			else -> {
				with(activity) {
					// The network is checked before the progress bar is shown, so no spinner
					// appears when ending cannot start.
					if (isNetworkAvailable) {
						binding.pbEndStream.show()
						endLiveStream()
					}
					else showToast(getString(R.string.check_network))
				}
			}
		}
	}
}
