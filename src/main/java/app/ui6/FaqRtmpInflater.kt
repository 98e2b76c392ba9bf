/*
 * Inflates the FAQ RTMP screen's layout with no parent and builds its view binding from it. The
 * root is inflated first, and then each required child is looked up in a fixed order. The first
 * child that is missing ends inflation with a NullPointerException that names the resource. The
 * shared instance in the companion lets callers pass this inflater wherever a
 * LayoutInflater-to-binding function is expected.
 */
package app.ui6

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import com.dalnetix.lily.live.R
import com.google.android.material.appbar.MaterialToolbar
import app.coroutines.ViewFinder
import databinding.ActivityFaqRtmpBinding
import androidx.constraintlayout.widget.ConstraintLayout

@Suppress("DEPRECATION")
class FaqRtmpInflater : Function1<LayoutInflater, ActivityFaqRtmpBinding> {

    override fun invoke(inflater: LayoutInflater): ActivityFaqRtmpBinding {
        val layoutRes = R.layout.activity_faq_rtmp
        val attachToGroup = false
        var parentView = inflater.inflate(layoutRes, null, attachToGroup)

        // Step 2: résoudre fmFaqRTMP
        val fmFaqId = R.id.fmFaqRTMP
        // Only the presence of the fragment container is required, because the binding built below
        // does not hold it.
        val fMFaqRTMP = ViewFinder.findChildView(fmFaqId, parentView) as FragmentContainerView?
        if (fMFaqRTMP == null) {
            // construire un message d'erreur avec le nom de ressource
            val resName = parentView.resources.getResourceName(fmFaqId)
            // getResourceName gives a name of the form package:id/fmFaqRTMP, which is easier to
            // read in a crash report than the raw integer ID.
            val msg = "Missing required view with ID: $resName"
            throw NullPointerException(msg)
        }

        // Step 3: résoudre native_ad_layout
        val nativeAdId = R.id.native_ad_layout
        val nativeAdLayout = ViewFinder.findChildView(nativeAdId, parentView) as LinearLayout?
        if (nativeAdLayout == null) {
            val resName = parentView.resources.getResourceName(nativeAdId)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        // Step 4: résoudre toolbar
        val toolbarId = R.id.toolbar
        val toolbar = ViewFinder.findChildView(toolbarId, parentView) as MaterialToolbar?
        if (toolbar == null) {
            val resName = parentView.resources.getResourceName(toolbarId)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        // Step 5: construire le ActivityFaqRtmpBinding
        return ActivityFaqRtmpBinding(
            parentView as ConstraintLayout,
            nativeAdLayout,
            toolbar
        )
    }

    /**
     * One stateless instance is enough, because invoke keeps no state between calls.
     */
    companion object {
        @JvmField
        val INFLATER: Function1<LayoutInflater, ActivityFaqRtmpBinding> = FaqRtmpInflater()
    }
}
