/*
 * Hides views once an animation finishes, while the cancel, repeat and start callbacks do nothing.
 * When hideView is set, view becomes GONE, and hideSecondary also hides a second view taken from
 * owner, chosen by mode.
 */
package com.dalnetix.lily.live.services

import android.animation.Animator
import android.view.View

class AnimatorEndListener(val hideView: Boolean, val view: View, val hideSecondary: Boolean, val owner: Any, val mode: Int) : Animator.AnimatorListener {
    override fun onAnimationCancel(animator: Animator) { val mode = this.mode
        if(mode==0){
        }else{}
    }
    override fun onAnimationEnd(animator: Animator) { val mode = this.mode
        if(mode==0){
            if (hideView) {
                view.visibility = View.GONE
                // In mode 0, owner must be a FloatingMenuController, or this cast throws
                // ClassCastException.
                if (hideSecondary) (owner as FloatingMenuController).getBinding().root.visibility = View.GONE
            }
        } else {
            if (hideView) {
                view.visibility = View.GONE
                // Any nonzero mode needs owner to be a DefaultRecorderService.
                if (hideSecondary) (owner as DefaultRecorderService).circularMenu.visibility = View.GONE
            }
        }
    }
    override fun onAnimationRepeat(animator: Animator) { val mode = this.mode
        if(mode==0){
        }else{}
    }
    override fun onAnimationStart(animator: Animator) { val mode = this.mode
        if(mode==0){
        }else{}
    }
}
