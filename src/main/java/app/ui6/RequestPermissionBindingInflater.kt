/*
 * Builds the view binding for the permission request screen by inflating its layout and resolving
 * each child by id in a fixed order. Every lookup that yields null stops the build with a
 * NullPointerException naming that id's full resource name, so only the first absent view in this
 * order is reported. The camera, microphone and storage cards are wrapped in their own nested row
 * bindings, and the native ad area in its own binding, before the result is assembled over the
 * root.
 */
package app.ui6

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.binding.ActivityRequestPermissionBinding
import app.binding.NativeCustomAdBinding
import app.binding.StatusRowBinding
import com.dalnetix.lily.live.R
import app.coroutines.ViewFinder

/**
 * Inflates `R.layout.activity_request_permission` without a parent and binds it to an
 * [ActivityRequestPermissionBinding], failing on the first required view that is missing.
 */
object RequestPermissionBindingInflater : (LayoutInflater) -> ActivityRequestPermissionBinding {
    override fun invoke(inflater: LayoutInflater): ActivityRequestPermissionBinding {
        // With a null parent and attachToRoot false, inflate returns the layout's own root view
        // rather than a wrapper, which is why it can be cast to the root type at the end.
        val rootView = inflater.inflate(R.layout.activity_request_permission, null, false)
        // The cast targets a nullable type, so a missing view reaches the elvis throw, while a
        // view of the wrong class raises ClassCastException instead.
        val btnAllow = ViewFinder.findChildView(R.id.btnAllow, rootView) as AppCompatButton?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.btnAllow)}")
        // The nested row binding is built only when the view is found; a null lookup skips
        // bindStatusRow and falls straight to the throw. The microphone and storage cards below
        // follow the same pattern.
        val cardCamera = (ViewFinder.findChildView(R.id.cardCamera, rootView) as View?)?.let { StatusRowBinding.bindStatusRow(it) }
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cardCamera)}")
        val cardMic = (ViewFinder.findChildView(R.id.cardMic, rootView) as View?)?.let { StatusRowBinding.bindStatusRow(it) }
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cardMic)}")
        val cardStorage = (ViewFinder.findChildView(R.id.cardStorage, rootView) as View?)?.let { StatusRowBinding.bindStatusRow(it) }
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.cardStorage)}")
        val layoutAd = ViewFinder.findChildView(R.id.layoutAd, rootView) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.layoutAd)}")
        // The ad area is bound as a NativeCustomAdBinding, whose root PermissionAction later casts
        // to NativeAdView when it builds the ad loader.
        val nativeAdLayout = (ViewFinder.findChildView(R.id.native_ad_layout, rootView) as View?)?.let { NativeCustomAdBinding.bind(it) }
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.native_ad_layout)}")
        val svContent = ViewFinder.findChildView(R.id.svContent, rootView) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.svContent)}")
        val tvAdLabel = ViewFinder.findChildView(R.id.tvAdLabel, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvAdLabel)}")
        val tvBlockedHint = ViewFinder.findChildView(R.id.tvBlockedHint, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvBlockedHint)}")
        val tvMessage = ViewFinder.findChildView(R.id.tvMessage, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvMessage)}")
        val tvStep = ViewFinder.findChildView(R.id.tvStep, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvStep)}")
        val tvTitle = ViewFinder.findChildView(R.id.tvTitle, rootView) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.tvTitle)}")
        // The root cast raises ClassCastException if the layout root is not a ConstraintLayout,
        // and it runs only after every lookup above has passed.
        return ActivityRequestPermissionBinding(
            rootView as ConstraintLayout,
            btnAllow,
            layoutAd,
            nativeAdLayout
        )
    }
}
