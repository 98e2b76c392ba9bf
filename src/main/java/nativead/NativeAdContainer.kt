/*
 * Keeps ad content and ad labels in two full-size layers. Every child added from outside goes into
 * contentContainer, which holds the content. labelsView, added second, is drawn above it.
 * bringChildToFront, removeAllViews and removeView likewise act only on contentContainer, so none
 * of these calls can remove or reorder the labels layer.
 */
package nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class NativeAdContainer(context: Context) : FrameLayout(context, null, 0, 0) {
    val contentContainer = FrameLayout(context)
    val labelsView = NativeLabelLayout(context)

    init {
        // These calls use super directly, because the overridden addView would send labelsView
        // into contentContainer. An index of -1 appends the view, and -1 for width and height
        // means match parent.
        super.addView(contentContainer, -1, LayoutParams(-1, -1))
        super.addView(labelsView, -1, LayoutParams(-1, -1))
    }

    final override fun addView(child: View?) {
        // The only child that reaches this layout itself is contentContainer. Any other view lands
        // in contentContainer with the same arguments, and the other addView overloads follow the
        // same rule.
        if (child != contentContainer) contentContainer.addView(child) else super.addView(child)
    }

    final override fun addView(child: View?, index: Int) {
        if (child != contentContainer) contentContainer.addView(child, index) else super.addView(child, index)
    }

    final override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child != contentContainer) contentContainer.addView(child, index, params) else super.addView(child, index, params)
    }

    final override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        if (child != contentContainer) contentContainer.addView(child, params) else super.addView(child, params)
    }

    final override fun addView(child: View?, width: Int, height: Int) {
        if (child != contentContainer) contentContainer.addView(child, width, height) else super.addView(child, width, height)
    }

    final override fun bringChildToFront(child: View?) {
        contentContainer.bringChildToFront(child)
    }

    final override fun removeAllViews() {
        // Only the content is cleared, so the label layer survives a full removal.
        contentContainer.removeAllViews()
    }

    final override fun removeView(view: View?) {
        // A null view is ignored instead of being passed on.
        if (view == null) return
        contentContainer.removeView(view)
    }
}
