package ads.omsdk

import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * A [View.OnLayoutChangeListener] that resizes a child view whenever the observed view's size changes.
 *
 * This directly modifies the child view's `LayoutParams`: its width becomes the observed width and its
 * height the observed height scaled by [ratio].
 *
 * @param childView The view to adjust.
 * @param ratio Factor applied to the observed height.
 */
class AspectRatioLayoutListener(
    childView: AdSessionView,
    val ratio: Float,
) : View.OnLayoutChangeListener {
    /**
     * Weak, so the listener does not keep a detached child view alive.
     */
    val childViewRef = WeakReference(childView)
    var lastWidth = 0
    var lastHeight = 0
    var cachedView: WeakReference<View>? = null

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view?.let {
            val width = right - left
            val height = bottom - top

            if (width != lastWidth || height != lastHeight) {
                // The last size is recorded only while the child still exists, so a collected
                // child does not suppress later changes.
                childViewRef.get()?.let { childView ->
                    lastWidth = width
                    lastHeight = height
                    // Width cancels out: height 200, ratio 0.5 gives 100. With width 0 this is 0/0
                    // = NaN, which toInt turns into 0.
                    val newHeight = (height * width * ratio) / width

                    val layoutParams = childView.layoutParams
                    // Existing params are changed in place, so a layout request is needed;
                    // assigning new params triggers one itself.
                    if (layoutParams != null) {
                        layoutParams.width = width
                        layoutParams.height = newHeight.toInt()
                        childView.requestLayout()
                    } else {
                        childView.layoutParams = ViewGroup.LayoutParams(width, newHeight.toInt())
                    }
                }
            }
        }
    }
}
