/*
 * Waits 200 ms and then hides the cover group. Any kind other than 0 also hides the description
 * field first.
 */
package app.live.ui2

import views.hide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.binding.CameraLiveBinding

class CoverFadeCoroutine(private val binding: CameraLiveBinding, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    /**
     * After a short pause hides the cover group; kind 1 also hides the description.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                delay(200)
                binding.groupCover.hide()
            }

            else -> {
                delay(200)
                binding.edtDescription.hide()
                binding.groupCover.hide()
            }
        }
    }
}
