/*
 * Routes Animator lifecycle events to one of several handlers chosen by kind, and each branch
 * casts target to the type it expects. When an animation ends, kinds 0 and 2 leave a view
 * clickable only if it ended visible. Kinds 1 and 3 hide an overlay image, kind 4 clears two
 * layout fields, kind 5 ends a transition, and kind 6 forwards to the drawable's callbacks. Any
 * other kind resets a ring's progress to -1. Cancel and start are handled specially only for some
 * kinds; the rest fall back to the adapter defaults. If kind and target do not match, the cast
 * throws ClassCastException.
 */
package app.tasks3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.appcompat.widget.ActionBarOverlayLayout

import com.dalnetix.lily.live.services.garvavex.BubbleStatusRingView
import com.explorestack.iab.vast.activity.e_2
import io.bidmachine.iab.vast.activity.f_2

import java.util.ArrayList

import app.animation.AnimatedDrawable
import app.animation.AnimationCallback
import app.transition.TransitionRunner
import app.views.FadeController
import player.callbacks.PlayerCallbacks

class KindedAnimatorListener(// kind selects how each animation event is handled for target
        val target: Any?, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                super.onAnimationEnd(animation)
                val b = (target as BroadcastStore).view
                if (b != null) {
                    // An alpha of exactly 0 means the fade ended hidden, so the view stops taking
                    // clicks; any other alpha, such as 1 after a fade-in, keeps it clickable.
                    b.isClickable = b.alpha != 0f
                }
                return
            }
            1 -> {
                super.onAnimationEnd(animation)
                val controlImage = ((target as PlayerCallbacks).overlay as e_2).d
                // GONE both hides the image and frees its layout space once the animation has
                // finished.
                controlImage.visibility = View.GONE
                return
            }
            2 -> {
                super.onAnimationEnd(animation)
                val b = (target as FadeController).view
                if (b != null) {
                    b.isClickable = b.alpha != 0f
                }
                return
            }
            3 -> {
                super.onAnimationEnd(animation)
                val controlImage = ((target as PlayerCallbacks).overlay as f_2).d
                controlImage.visibility = View.GONE
                return
            }
            4 -> {
                (target as ActionBarOverlayLayout).x = null
                (target as ActionBarOverlayLayout).k = false
                return
            }
            5 -> {
                (target as TransitionRunner).end()
                // Removing this listener after end() means that if the same animator runs again,
                // it does not end the transition a second time.
                animation.removeListener(this)
                return
            }
            6 -> {

                val drawable = target as AnimatedDrawable
                // Copying the callbacks first lets a callback add or remove callbacks during the
                // loop without disturbing the iteration.
                val callbacks = ArrayList<Any?>(drawable.callbacks)
                val size = callbacks.size
                var i = 0
                while (i < size) {
                    (callbacks[i] as AnimationCallback).onAnimationEnd(drawable)
                    i++
                }
                return
            }
            else -> {
                (target as BubbleStatusRingView).progress = -1f
                (target as BubbleStatusRingView).invalidate()
                return
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            2 -> {
                super.onAnimationCancel(animation)
                // Every listener is removed, this one included, so later events from this animator
                // reach none of them.
                animation.removeAllListeners()
                return
            }
            0 -> {
                super.onAnimationCancel(animation)
                animation.removeAllListeners()
                return
            }
            4 -> {
                (target as ActionBarOverlayLayout).x = null
                (target as ActionBarOverlayLayout).k = false
                return
            }
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            6 -> {
                val drawable = target as AnimatedDrawable
                val callbacks = ArrayList<Any?>(drawable.callbacks)
                val size = callbacks.size
                var i = 0
                while (i < size) {
                    (callbacks[i] as AnimationCallback).onAnimationStart(drawable)
                    i++
                }
                return
            }
            else -> super.onAnimationStart(animation)
        }
    }

}
