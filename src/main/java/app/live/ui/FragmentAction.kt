/*
 * Runs one of four screen actions for a ScheduleFacebookFragment2 as a no-argument callback, with
 * the integer given at construction choosing the action. 0 closes the host activity and 1 opens a
 * start-date picker. 2 starts a JPEG/PNG picker for the thumbnail, or deals with storage
 * permission first. Any other value shows progress and posts the scheduled live, taking a slower
 * path that decodes the cover first when the cover file is large. All state is read from, and all
 * results are delivered to, the fragment, so its fields must be set before the callback runs.
 */
package app.live.ui

import android.content.Intent
import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.schedule.ScheduleDatePicker
import app.live.stream.PermissionChecker
import app.accounts.ui.ToastUtils
import app.permissions.ActivityPermissions
import kotlinx.coroutines.launch
import java.util.TimeZone

class FragmentAction(
    @JvmField val fragment: ScheduleFacebookFragment2,
    private val arity: Int,
) : () -> Unit {

    override fun invoke() {
        val fragment = this.fragment
        when (arity) {
            0 -> fragment.requireActivity().finish()
            1 -> {
                // The earliest selectable day is the fragment's selectedDate and the initial
                // choice is pendingTimeMillis. The chosen date goes back to the fragment through
                // onStartPicked.
                ScheduleDatePicker.show(
                    fragmentManager = fragment.childFragmentManager,
                    context = fragment.requireContext(),
                    timeZone = TimeZone.getDefault(),
                    minDate = fragment.selectedDate.time,
                    preselectedDate = fragment.pendingTimeMillis,
                    onDateSelected = fragment::onStartPicked,
                )
            }
            2 -> {
                // From Android 10 (Q) on, no storage permission is checked. Below it, the picker
                // opens only when the check returns 0, the PERMISSION_GRANTED value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                    PermissionChecker.checkSelfPermission(
                        context = fragment.requireContext(),
                        permission = "android.permission.WRITE_EXTERNAL_STORAGE",
                    ) == 0
                ) {
                    val intent = Intent().apply {
                        type = "*/*"
                        putExtra(
                            "android.intent.extra.MIME_TYPES",
                            arrayOf("image/jpeg", "image/png"),
                        )
                        action = "android.intent.action.GET_CONTENT"
                    }
                    // The pick comes back through the fragment's onActivityResult with request
                    // code 1.
                    fragment.startActivityForResult(
                        Intent.createChooser(intent, "Select Thumbnail"),
                        1,
                    )
                } else if (fragment.shouldShowRequestPermissionRationale(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                    )
                ) {
                    // This runs when the user has denied the permission before. The permission
                    // name itself is passed as the toast message.
                    ToastUtils.showPermissionRationale(
                        context = fragment.requireContext(),
                        message = "android.permission.WRITE_EXTERNAL_STORAGE",
                    )
                } else {
                    // The outcome arrives in the activity's permission callback under request code
                    // 1010, not in the fragment.
                    ActivityPermissions.request(
                        activity = fragment.requireActivity(),
                        permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                        requestCode = 1010,
                    )
                }
            }
            else -> {
                // If progressDialog is null, nothing is shown and posting still goes ahead.
                fragment.progressDialog?.show()
                val coverFile = fragment.coverFile
                // Covers above 10 MiB are compressed before posting.
                if (coverFile != null && coverFile.length() > 10_485_760L) {
                    // decodeCoverThumbnail suspends, so it runs in the fragment's lifecycle scope
                    // and calls postScheduledLive itself. For example, a 12 MiB cover (12,582,912
                    // bytes > 10,485,760) takes this path.
                    fragment.lifecycleScope.launch {
                        fragment.decodeCoverThumbnail()
                    }
                } else {
                    // With no cover, or a cover of 10 MiB or less, the live is posted at once
                    // without a decoded bitmap.
                    fragment.postScheduledLive(null)
                }
            }
        }
    }
}
