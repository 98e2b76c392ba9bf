package shortsedit

import android.view.View
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The preview hint's hiding role (kind 1) of the merged ads.PreviewHintCoroutine, which hands that
 * kind on to this class.
 */
class PreviewHintHide(val activity: ShortsEditorActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The hint stays visible for 3.5 seconds; if the scope is cancelled first, it is
        // never hidden.
        delay(3500L)
        activity.binding.tvPreviewHint.visibility = View.GONE
    }
}
