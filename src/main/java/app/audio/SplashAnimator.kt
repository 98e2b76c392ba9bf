/*
 * Starts every looping part of the splash screen once. It points the orbit view at its trail
 * chips, then sizes the live halo to its label. It starts the orbit, the chat rows and the
 * equalizer, each guarded by its own running flag. It then collects chip bounces and the halo
 * pulse in animators. When system animations are off on API 26 and up, only the static setup runs.
 */
package app.audio

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import app.binding.SplashScreenBinding
import colors.ColorResolver
import com.dalnetix.lily.live.R
import kotlin.jvm.internal.Ref

class SplashAnimator(val binding: SplashScreenBinding) {
    /**
     * Holds only the bounce and pulse animators; the chat row animators live in the chat feed
     * view.
     */
    val animators = ArrayList<Animator>()
    /**
     * Converts dp offsets to pixels.
     */
    val density = binding.rootFrame.resources.displayMetrics.density

    fun createBounceAnimator(target: View, startDelay: Long): ObjectAnimator {
        // The chip rises 8dp and returns, 1800ms each way, so one full bob takes 3600ms.
        val animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0f, -8f * density)
        animator.duration = 1800L
        animator.startDelay = startDelay
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.repeatMode = ValueAnimator.REVERSE
        animator.repeatCount = ValueAnimator.INFINITE
        return animator
    }

    fun startAnimations() {
        // The empty list is the once-only guard; when animations are off it stays empty, so a
        // repeat call redoes the setup, and the orbit, chat and equalizer guards stop those from
        // restarting.
        if (animators.isEmpty()) {
            val root = binding.rootFrame
            val liveHalo = binding.liveHalo
            val facebookChip = binding.cardFacebook
            val twitchChip = binding.cardTwitch
            val youtubeChip = binding.cardYoutube
            val orbitView = binding.orbitView
            val context = root.context

            val chips: List<Pair<View, Int>> = listOf(
                youtubeChip to ColorResolver.getColor(context, R.color.splash_youtube),
                twitchChip to ColorResolver.getColor(context, R.color.splash_twitch),
                facebookChip to ColorResolver.getColor(context, R.color.splash_facebook)
            )
            orbitView.anchorView = binding.iconTile
            // Each chip becomes a trail carrying its brand color.
            orbitView.trails = chips.map { AnimationTarget(it.first, it.second) }
            orbitView.invalidate()

            // The halo takes the size of the live label, once that label has been laid out.
            val liveLabel = binding.tvLive
            // A label already laid out with no pending layout can be measured now; otherwise the
            // layout listener copies its size once it is ready.
            if (liveLabel.isLaidOut && !liveLabel.isLayoutRequested) {
                val layoutParams = liveHalo.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                layoutParams.width = liveLabel.width
                layoutParams.height = liveLabel.height
                liveHalo.layoutParams = layoutParams
            } else {
                liveLabel.addOnLayoutChangeListener(MultiLayoutChangeListener(binding, 0))
            }

            // The orbit view is marked running, given the uptime at start, and asked to redraw on
            // the next animation frame.
            if (!orbitView.animating && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled())) {
                orbitView.animating = true
                orbitView.startTime = SystemClock.uptimeMillis()
                orbitView.postInvalidateOnAnimation()
            }

            val chatFeed = binding.chatFeedView
            if (chatFeed.animators.isEmpty() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled())) {
                for ((index, holder) in chatFeed.rows.withIndex()) {
                    val cursor = Ref.IntRef()
                    val rowAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = 7200L
                        interpolator = LinearInterpolator()
                        repeatCount = ValueAnimator.INFINITE
                        addUpdateListener(MultiUpdateAnimatorListener(0, chatFeed, holder))
                        addListener(RepeatingAnimatorListener(cursor, chatFeed, holder, index))
                        start()
                    }
                    // The rows loop over 7200ms and are seeked after starting to 4800, 2400 and
                    // 0ms for rows 0 to 2, so they run a third of a cycle apart.
                    rowAnimator.currentPlayTime = (2 - index) * 2400L
                    chatFeed.animators.add(rowAnimator)
                }
            }

            val equalizer = binding.equalizerView
            // The equalizer gets the same start sequence as the orbit view: running flag, start
            // time, then a redraw on the next frame.
            if (!equalizer.running && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled())) {
                equalizer.running = true
                equalizer.startTime = SystemClock.uptimeMillis()
                equalizer.postInvalidateOnAnimation()
            }

            // Returning here keeps the animator list empty when system animations are disabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !ValueAnimator.areAnimatorsEnabled()) return

            // Start delays of 0, 1200 and 2400ms stagger the three chips so they bob out of step.
            animators.add(createBounceAnimator(youtubeChip, 0L))
            animators.add(createBounceAnimator(twitchChip, 1200L))
            animators.add(createBounceAnimator(facebookChip, 2400L))

            // The halo pulses every 1600ms, easing out as it grows and fades.
            animators.add(ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 1600L
                interpolator = DecelerateInterpolator()
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener(PulseAnimatorListener(liveHalo, 0))
            })

            // The bounce and pulse animators start together only after all of them have been
            // added.
            animators.forEach { it.start() }
        }
    }
}
