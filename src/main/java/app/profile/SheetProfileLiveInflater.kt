/*
 * Builds SheetProfileLiveBinding from sheet_profile_live for ProfileShareFragment, which passes
 * inflate to its base class as a constructor reference. The root is inflated detached and added to
 * parent only on request, then each of the thirteen child views is looked up by ID and checked in
 * turn; the first missing one stops inflation with an exception naming its resource.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.binding.SheetProfileLiveBinding
import com.dalnetix.lily.live.R
import app.coroutines.ViewFinder

/**
 * Inflates `sheet_profile_live` for [ProfileShareFragment] and binds its required views.
 */
object SheetProfileLiveInflater {

    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): SheetProfileLiveBinding {
        // attachToRoot is false so the binding gets the layout root itself; with attach true the
        // parent must be non-null or the !! throws.
        val root = inflater.inflate(R.layout.sheet_profile_live, parent, false)
        if (attach) {
            parent!!.addView(root)
        }
        // A missing view throws NullPointerException with the full resource name; a view that
        // exists with another type fails the cast with ClassCastException instead.
        val btnClose = ViewFinder.findChildViewById<android.view.View>(R.id.btnClose, root) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnClose))
        // btnShare is the button ProfileShareFragment wires to ShareActionClickListener with
        // action 1.
        val btnShare = ViewFinder.findChildViewById<android.view.View>(R.id.btnShare, root) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnShare))
        val btnShort = ViewFinder.findChildViewById<android.view.View>(R.id.btnShort, root) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnShort))
        val btnVideo = ViewFinder.findChildViewById<android.view.View>(R.id.btnVideo, root) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btnVideo))
        // ivShareCard is the image that shareLive fills with the rendered card.
        val ivShareCard = ViewFinder.findChildViewById<android.view.View>(R.id.ivShareCard, root) as ImageView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.ivShareCard))
        val logos = ViewFinder.findChildViewById<android.view.View>(R.id.logos, root) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.logos))
        val tvChat = ViewFinder.findChildViewById<android.view.View>(R.id.tvChat, root) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvChat))
        val tvFollows = ViewFinder.findChildViewById<android.view.View>(R.id.tvFollows, root) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvFollows))
        val tvMeta = ViewFinder.findChildViewById<android.view.View>(R.id.tvMeta, root) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvMeta))
        val tvMoments = ViewFinder.findChildViewById<android.view.View>(R.id.tvMoments, root) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvMoments))
        val tvPeak = ViewFinder.findChildViewById<android.view.View>(R.id.tvPeak, root) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvPeak))
        val tvTitle = ViewFinder.findChildViewById<android.view.View>(R.id.tvTitle, root) as TextView? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvTitle))
        val videoActions = ViewFinder.findChildViewById<android.view.View>(R.id.videoActions, root) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.videoActions))
        // The root must be a NestedScrollView, and the views are passed by position in
        // alphabetical order of their IDs; swapping two arguments of the same type would still
        // compile but bind the wrong views.
        return SheetProfileLiveBinding(root as NestedScrollView, btnClose, btnShare, btnShort, btnVideo, ivShareCard, logos, tvChat, tvFollows, tvMeta, tvMoments, tvPeak, tvTitle, videoActions)
    }
}
