/*
 * Explains one runtime permission in a bottom sheet. bindViews reads the permission and a denied
 * flag from the arguments and sets the icon and text. bindListeners then wires the allow and close
 * buttons and labels the allow button by that flag.
 */
package app.live.dialog2

import android.Manifest
import app.ui.base.EdgeToEdgeBottomSheetFragment
import app.live.ext.onClick
import com.dalnetix.lily.live.R
import app.binding.RequestPermissionsDialogBinding

class RequestPermissionsDialogFragment :
    EdgeToEdgeBottomSheetFragment<RequestPermissionsDialogBinding>(RequestPermissionsBindingInflater2) {

    @JvmField
    var permission: String? = null

    /** Set once the user has denied the permission: Allow then opens the app's system settings. */
    @JvmField
    var openAppSettings: Boolean = false

    override fun bindViews() {
        // Missing arguments give false and null, so the sheet then acts as a first request that
        // names no permission.
        openAppSettings = arguments?.getBoolean("HAS_DENIED_KEY") ?: false
        permission = arguments?.getString("PERMISSION_KEY")

        // A null or unlisted permission keeps the layout's default icon and text.
        permission?.let { perm ->
            when (perm) {
                Manifest.permission.CAMERA -> {
                    binding!!.permissionIcon.setImageResource(R.drawable.ic_camera)
                    binding!!.description.text = "we need to access camera to make live streaming"
                }
                Manifest.permission.RECORD_AUDIO -> {
                    binding!!.permissionIcon.setImageResource(R.drawable.ic_mic)
                    binding!!.description.text = "we need to access audio to make live streaming"
                }
                Manifest.permission.POST_NOTIFICATIONS -> {
                    binding!!.permissionIcon.setImageResource(R.drawable.ic_notification)
                    binding!!.description.text = "we need to access notifications to notify you about live streaming"
                }
                Manifest.permission.BLUETOOTH_CONNECT -> {
                    binding!!.permissionIcon.setImageResource(R.drawable.ic_bluetooth_audio)
                    binding!!.description.text = "we need to Bluetooth permission connect to bluetooth headset"
                }

                Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                    binding!!.permissionIcon.setImageResource(R.drawable.ic_sd_storage)
                    binding!!.description.text = "we need to access storage to save files"
                }
            }
        }
    }

    override fun bindListeners() {

        // Allow asks for the permission (or opens settings after a denial); close only dismisses.
        binding!!.allowButton.onClick { PermissionSettingsAction(this, 0).invoke() }
        binding!!.closeIcon.onClick { PermissionSettingsAction(this, 1).invoke() }

        // The label follows openAppSettings, which bindViews sets from the arguments, so it is
        // right only when bindViews has already run.
        if (openAppSettings) {
            binding!!.allowButton.text = "Go To Setting"
        } else {
            binding!!.allowButton.text = "Allow"
        }
    }


}
