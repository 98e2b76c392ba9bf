package app.callbacks

import app.live.dialog2.AccountListDialog
import app.segmentation.SelfieMaskProcessor
import com.dalnetix.lily.live.model.UserModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.segmentation.SegmentationMask
import java.nio.ByteBuffer

/**
 * One function of a value by kind. Kind 24: a selfie segmentation mask (one float of confidence per pixel) turned
 * into one byte per pixel, 0..255, for the processor's mask handler, unless the processor is being released
 * (app.livestream.frame.LiveCameraPresenter). Other kinds (29): the account list's delete, the account removed
 * through the dialog's view model and the dialog closed (app.mraid.DispatchingFunction kind 28).
 */
class Callback2(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            24 -> {
                val processor = target as SelfieMaskProcessor
                try {
                    val mask = value as SegmentationMask
                    val source = mask.buffer
                    val size = mask.width * mask.height
                    val pixels = ByteBuffer.allocateDirect(size)
                    source.rewind()
                    for (i in 0 until size) {
                        // 0.5 becomes 127; values above 1 stay 255.
                        pixels.put((source.getFloat() * 255f).toInt().coerceIn(0, 255).toByte())
                    }
                    pixels.rewind()
                    if (!processor.busy) processor.onMaskReady(pixels, mask.width, mask.height)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            else -> {
                val dialog = target as AccountListDialog
                dialog.viewModel.deleteAccount(value as UserModel)
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
