package app.live.ui2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import app.kick.Success
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Kick camera screen's go-live button (app.dashboard.SwitchCallback's kind 13). The keyboard goes away. While
 * the title field shows, the title, the picked category and the tags (the typed one committed first) are saved on
 * the channel, then the live starts; a refused save is told and the field is editable again. Without the title
 * field the live starts at once.
 */
class KickGoLiveAction(private val activity: KickCameraLiveActivity) : () -> Unit {
    override fun invoke() {
        val binding = activity.getBinding<CameraLiveBinding>()
        val inputMethod = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethod.hideSoftInputFromWindow(binding.rootLayout.windowToken, 0)
        if (binding.edtBroadcastName.visibility != View.VISIBLE) {
            activity.startLive()
            return
        }
        binding.edtBroadcastName.isEnabled = false
        val title = binding.edtBroadcastName.text?.toString() ?: ""
        val picker = activity.sheetController
        picker.tagsController.addTagFromInput()
        val categoryId = picker.getMinChars()
        val tags = picker.tagsController.selectedTags
        activity.lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) { activity.viewModel.kickRepository.updateChannel(title, categoryId, tags) }
            if (saved is Success<*>) {
                activity.startLive()
            } else {
                binding.edtBroadcastName.isEnabled = true
                activity.handleStreamResult(saved)
            }
        }
    }
}
