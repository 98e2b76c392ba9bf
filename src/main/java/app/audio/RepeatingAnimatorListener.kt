/*
 * Rebinds one splash chat row to a new message each time its looping animator repeats, keeping a
 * per-row count in the shared IntRef.
 */
package app.audio

import android.animation.Animator
import app.binding.ProfileHeaderBinding
import com.dalnetix.lily.live.ui.view.SplashChatFeedView
import kotlin.jvm.internal.Ref

class RepeatingAnimatorListener(
    val repeatCounter: Ref.IntRef,
    val chatView: SplashChatFeedView,
    val row: ProfileHeaderBinding,
    val rowOffset: Int
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        repeatCounter.element += 1
        val messageCount = chatView.messages.size
        // Rows step by three from their offset, so with offsets 0, 1 and 2 the three rows together
        // show consecutive messages; offset 1 on the second repeat with 5 messages gives 7 % 5 =
        // 2. An empty message list makes the modulo throw ArithmeticException.
        val nextRow = ((repeatCounter.element * 3) + rowOffset) % messageCount
        chatView.bindRow(row, nextRow)
    }

    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
}
