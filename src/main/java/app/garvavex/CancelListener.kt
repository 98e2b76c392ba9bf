package app.garvavex

import android.content.DialogInterface
import com.appodeal.ads.Appodeal
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

/**
 * Runs its cancel action at most once: either a callback, or cancelling the
 * pending job and clearing the rewarded-video callbacks.
 */
@Suppress("UNCHECKED_CAST")
class CancelListener(
    private val flag: Ref.BooleanRef,
    private val impl: Any,
    private val kind: Int,
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        // Kind 0 takes impl as a callback; any other kind takes it as a holder of the pending job.
        if (kind == 0) {
            val impl = impl as () -> Unit
            // The shared flag makes repeated cancels a no-op, and it also blocks any other holder
            // of the same flag.
            if (flag.element) return
            flag.element = true
            impl()
        } else {
            val impl = impl as Ref.ObjectRef<Job?>
            if (flag.element) return
            flag.element = true
            impl.element?.cancel(null)
            // Clearing the rewarded-video callbacks stops an ad result from arriving after the
            // dialog is cancelled.
            Appodeal.setRewardedVideoCallbacks(null)
        }
    }
}
