// Stand-in for the MobileFuse ad SDK's banner listener (an ad service that can't be had): the view
// of an element and its animation start.
package adview

import adelement.AdElement
import ads.animation.AdAnimator
import android.view.View
import ui.action.AnimationType

interface MobileFuseBannerListener {
    fun getViewFromAdOrNull(element: AdElement): View?
    fun startAnimation(view: View, animator: AdAnimator, type: AnimationType, animate: Boolean)
}
