package app.live.dialog2

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import app.binding.RequestPermissionsDialogBinding
import app.live.ext.onClick
import app.ui.base.EdgeToEdgeBottomSheetFragment
import com.dalnetix.lily.live.R

/**
 * Notification permission sheet, opened by the settings screen while notifications are off: Allow
 * asks for POST_NOTIFICATIONS, or opens the app's settings once the user has denied it
 * (HAS_DENIED_KEY). The answer goes to the activity as REQUEST_NOTIFICATION_RESULT under
 * REQUEST_NOTIFICATION_DIALOG_KEY.
 */
class NotificationPermissionDialog :
    EdgeToEdgeBottomSheetFragment<RequestPermissionsDialogBinding>(RequestPermissionsBindingInflater) {

    @JvmField
    var openAppSettings: Boolean = false

    @JvmField
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            requireActivity().supportFragmentManager.setFragmentResult(
                "REQUEST_NOTIFICATION_DIALOG_KEY",
                bundleOf("REQUEST_NOTIFICATION_RESULT" to granted),
            )
        }

    override fun bindViews() {
        openAppSettings = arguments?.getBoolean("HAS_DENIED_KEY") ?: false
        binding!!.permissionIcon.setImageResource(R.drawable.ic_notification)
        binding!!.description.setText(R.string.p3_notification_permission_description)
    }

    override fun bindListeners() {
        binding!!.allowButton.onClick { NotificationPermissionAction(this, 0).invoke() }
        binding!!.closeIcon.onClick { NotificationPermissionAction(this, 1).invoke() }
        binding!!.allowButton.text = if (openAppSettings) "Go To Setting" else "Allow"
    }
}
