/*
 * Builds a ListWithDividerBinding for dialog_select_live_mode by looking up four child views in a
 * fixed order: rcvLiveMode, tvSubtitle, tvTitle, viewGrabber. The title and subtitle are only
 * required to exist. The binding keeps the root, the list and the grabber.
 */
package app.live.dialog2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.R
import app.binding.ListWithDividerBinding
import app.coroutines.ViewFinder

/**
 * Binding inflater. The view is always inflated without attaching, then added by hand only when
 * attachToParent is true; parent must not be null in that case.
 */
object DialogSelectLiveModeInflater : (LayoutInflater, ViewGroup?, Boolean) -> ListWithDividerBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListWithDividerBinding {
        val rootView = inflater.inflate(R.layout.dialog_select_live_mode, parent, false)
        if (attachToParent) {
            // With attachToParent true and a null parent, this throws before any view lookup.
            parent!!.addView(rootView)
        }
        // id of the first view that is missing, reported in the exception below
        var missingId = R.id.rcvLiveMode
        val rcvLiveMode = ViewFinder.findChildViewById(R.id.rcvLiveMode, rootView) as RecyclerView?
        if (rcvLiveMode != null) {
            // missingId is moved forward before each lookup, so on failure it names the first view
            // that was absent.
            missingId = R.id.tvSubtitle
            val tvSubtitle = ViewFinder.findChildViewById(R.id.tvSubtitle, rootView) as AppCompatTextView?
            if (tvSubtitle != null) {
                missingId = R.id.tvTitle
                val tvTitle = ViewFinder.findChildViewById(R.id.tvTitle, rootView) as AppCompatTextView?
                if (tvTitle != null) {
                    missingId = R.id.viewGrabber
                    val viewGrabber = ViewFinder.findChildViewById<View>(R.id.viewGrabber, rootView)
                    if (viewGrabber != null) {
                        // The layout root must be a ConstraintLayout, otherwise this cast throws
                        // ClassCastException.
                        return ListWithDividerBinding(
                            rootView as ConstraintLayout,
                            rcvLiveMode,
                            viewGrabber
                        )
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null; for example, if rcvLiveMode and tvSubtitle
        // exist but tvTitle does not, the message names tvTitle's resource name.
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
    }
}
