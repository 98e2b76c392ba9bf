/*
 * Builds the binding for the game live setup screen from one inflated layout. The layout is
 * inflated without a parent. Each required view is looked up by ID under the root, or under the
 * cover card for the card's children, cast to its widget type and passed positionally into the
 * binding's constructor. Lookups run in a fixed order and stop at the first absent view, which
 * raises a NullPointerException carrying that ID's resource name. Nested rows go to the toggle-row
 * and summary binders rather than being cast here. Because the object is itself a (LayoutInflater)
 * -> binding function, it can be passed wherever such a factory is expected.
 */
package app.garvavex

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnetix.lily.live.R
import com.google.android.material.imageview.ShapeableImageView
import databinding.ActivityGameLiveSetupBinding
import app.binding.CameraOverlayBinding
import app.binding.SummaryBinding
import app.binding.ToggleRowBinding
import app.coroutines.ViewFinder

/**
 * Inflates `activity_game_live_setup` and binds its views. A missing required view
 * throws a [NullPointerException] naming its ID.
 */
object GarvaVexSetupInflater : (LayoutInflater) -> ActivityGameLiveSetupBinding {
    /**
     * Keeps no state between calls: each invocation inflates a fresh hierarchy and returns a new
     * binding, so two calls yield two independent view trees.
     */
    override fun invoke(inflater: LayoutInflater): ActivityGameLiveSetupBinding {
        // Passing a null parent with attachToRoot false returns the layout's own root view,
        // unattached. The root's layout_ attributes are not turned into layout parameters here,
        // and whoever receives the binding must add the root to a window or container.
        val view = inflater.inflate(R.layout.activity_game_live_setup, null, false)
        // Every lookup below follows this pattern. A null result passes the nullable cast and
        // falls to the elvis, which throws. A non-null view of another class fails the cast with a
        // ClassCastException instead, so a widget type change in the XML surfaces as a different
        // exception from a removed ID.
        val back = ViewFinder.findChildView<View>(R.id.back, view) as ImageButton?
            ?: throw missingView(view, R.id.back)
        // Toggle rows are found as plain Views and not cast here. Checking the row's type and its
        // children is left to bindToggleRow, which runs before the next lookup starts.
        val cameraToggle = ToggleRowBinding.bindToggleRow(
            ViewFinder.findChildView<View>(R.id.cameraToggle, view) ?: throw missingView(view, R.id.cameraToggle)
        )
        // Lookups run in alphabetical ID order, matching the argument order of the constructor
        // call below. When several IDs are missing, only the alphabetically first one is reported.
        val content = ViewFinder.findChildView<View>(R.id.content, view) as LinearLayout?
            ?: throw missingView(view, R.id.content)
        // The cover card's children are searched under the card rather than the whole screen, so a
        // same-named ID elsewhere in the layout does not satisfy them. Their missing-view errors
        // resolve the name through the card's resources.
        val coverCard = (ViewFinder.findChildView<View>(R.id.coverCard, view) ?: throw missingView(view, R.id.coverCard)).let {
            val coverAction = ViewFinder.findChildView<View>(R.id.coverAction, it) as TextView?
                ?: throw missingView(it, R.id.coverAction)
            val coverBox = ViewFinder.findChildView<View>(R.id.coverBox, it) as FrameLayout?
                ?: throw missingView(it, R.id.coverBox)
            val coverEmpty = ViewFinder.findChildView<View>(R.id.coverEmpty, it) as ImageView?
                ?: throw missingView(it, R.id.coverEmpty)
            val coverHint = ViewFinder.findChildView<View>(R.id.coverHint, it) as TextView?
                ?: throw missingView(it, R.id.coverHint)
            val coverImage = ViewFinder.findChildView<View>(R.id.coverImage, it) as ShapeableImageView?
                ?: throw missingView(it, R.id.coverImage)
            val coverRemove = ViewFinder.findChildView<View>(R.id.coverRemove, it) as ImageView?
                ?: throw missingView(it, R.id.coverRemove)
            // The card is cast non-nullably to LinearLayout. It is already known to be non-null,
            // so a different card root type throws ClassCastException rather than the missing-view
            // error.
            CameraOverlayBinding(
                it as LinearLayout,
                coverAction,
                coverBox,
                coverEmpty,
                coverHint,
                coverImage,
                coverRemove,
            )
        }
        val descriptionInput = ViewFinder.findChildView<View>(R.id.descriptionInput, view) as EditText?
            ?: throw missingView(view, R.id.descriptionInput)
        val descriptionLabel = ViewFinder.findChildView<View>(R.id.descriptionLabel, view) as TextView?
            ?: throw missingView(view, R.id.descriptionLabel)
        val editLayout = ViewFinder.findChildView<View>(R.id.editLayout, view) as TextView?
            ?: throw missingView(view, R.id.editLayout)
        val fillChips = ViewFinder.findChildView<View>(R.id.fillChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.fillChips)
        val frameChips = ViewFinder.findChildView<View>(R.id.frameChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.frameChips)
        val gameAudioToggle = ToggleRowBinding.bindToggleRow(
            ViewFinder.findChildView<View>(R.id.gameAudioToggle, view) ?: throw missingView(view, R.id.gameAudioToggle)
        )
        val goFree = ViewFinder.findChildView<View>(R.id.goFree, view) as TextView?
            ?: throw missingView(view, R.id.goFree)
        val goLive = ViewFinder.findChildView<View>(R.id.goLive, view) as LinearLayout?
            ?: throw missingView(view, R.id.goLive)
        val goLiveSub = ViewFinder.findChildView<View>(R.id.goLiveSub, view) as TextView?
            ?: throw missingView(view, R.id.goLiveSub)
        val goLiveTitle = ViewFinder.findChildView<View>(R.id.goLiveTitle, view) as TextView?
            ?: throw missingView(view, R.id.goLiveTitle)
        val kitChips = ViewFinder.findChildView<View>(R.id.kitChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.kitChips)
        val lookHint = ViewFinder.findChildView<View>(R.id.lookHint, view) as TextView?
            ?: throw missingView(view, R.id.lookHint)
        val metaCard = ViewFinder.findChildView<View>(R.id.metaCard, view) as LinearLayout?
            ?: throw missingView(view, R.id.metaCard)
        // Required by the layout but not kept in the binding.
        ViewFinder.findChildView<View>(R.id.metaLabel, view) as TextView?
            ?: throw missingView(view, R.id.metaLabel)
        // Like the toggle rows, the summary block is passed uncast to SummaryBinding.bind, which
        // receives the found view as its root.
        val metaSummary = SummaryBinding.bind(
            ViewFinder.findChildView<View>(R.id.metaSummary, view) ?: throw missingView(view, R.id.metaSummary)
        )
        val micToggle = ToggleRowBinding.bindToggleRow(
            ViewFinder.findChildView<View>(R.id.micToggle, view) ?: throw missingView(view, R.id.micToggle)
        )
        val moreBody = ViewFinder.findChildView<View>(R.id.moreBody, view) as LinearLayout?
            ?: throw missingView(view, R.id.moreBody)
        val moreCard = ViewFinder.findChildView<View>(R.id.moreCard, view) as LinearLayout?
            ?: throw missingView(view, R.id.moreCard)
        val moreChevron = ViewFinder.findChildView<View>(R.id.moreChevron, view) as ImageView?
            ?: throw missingView(view, R.id.moreChevron)
        val moreHeader = ViewFinder.findChildView<View>(R.id.moreHeader, view) as LinearLayout?
            ?: throw missingView(view, R.id.moreHeader)
        val moreSummary = ViewFinder.findChildView<View>(R.id.moreSummary, view) as TextView?
            ?: throw missingView(view, R.id.moreSummary)
        val orientationChips = ViewFinder.findChildView<View>(R.id.orientationChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.orientationChips)
        val platformAccount = ViewFinder.findChildView<View>(R.id.platformAccount, view) as TextView?
            ?: throw missingView(view, R.id.platformAccount)
        // Required by the layout but not kept in the binding.
        ViewFinder.findChildView<View>(R.id.platformCard, view) as LinearLayout?
            ?: throw missingView(view, R.id.platformCard)
        val platformChange = ViewFinder.findChildView<View>(R.id.platformChange, view) as TextView?
            ?: throw missingView(view, R.id.platformChange)
        val platformIcon = ViewFinder.findChildView<View>(R.id.platformIcon, view) as ImageView?
            ?: throw missingView(view, R.id.platformIcon)
        val platformName = ViewFinder.findChildView<View>(R.id.platformName, view) as TextView?
            ?: throw missingView(view, R.id.platformName)
        val prefilledBanner = ViewFinder.findChildView<View>(R.id.prefilledBanner, view) as TextView?
            ?: throw missingView(view, R.id.prefilledBanner)
        val preview = ViewFinder.findChildView<View>(R.id.preview, view) as ImageView?
            ?: throw missingView(view, R.id.preview)
        val previewFrame = ViewFinder.findChildView<View>(R.id.previewFrame, view) as FrameLayout?
            ?: throw missingView(view, R.id.previewFrame)
        val previewKit = ViewFinder.findChildView<View>(R.id.previewKit, view) as TextView?
            ?: throw missingView(view, R.id.previewKit)
        val privacyChips = ViewFinder.findChildView<View>(R.id.privacyChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.privacyChips)
        val privacyLabel = ViewFinder.findChildView<View>(R.id.privacyLabel, view) as TextView?
            ?: throw missingView(view, R.id.privacyLabel)
        val privacyScroll = ViewFinder.findChildView<View>(R.id.privacyScroll, view) as HorizontalScrollView?
            ?: throw missingView(view, R.id.privacyScroll)
        val proRibbon = ViewFinder.findChildView<View>(R.id.proRibbon, view) as TextView?
            ?: throw missingView(view, R.id.proRibbon)
        val proStrip = ViewFinder.findChildView<View>(R.id.proStrip, view) as LinearLayout?
            ?: throw missingView(view, R.id.proStrip)
        val proStripTitle = ViewFinder.findChildView<View>(R.id.proStripTitle, view) as TextView?
            ?: throw missingView(view, R.id.proStripTitle)
        val proUnlock = ViewFinder.findChildView<View>(R.id.proUnlock, view) as TextView?
            ?: throw missingView(view, R.id.proUnlock)
        val qualityMode = ViewFinder.findChildView<View>(R.id.qualityMode, view) as TextView?
            ?: throw missingView(view, R.id.qualityMode)
        val qualityPill = ViewFinder.findChildView<View>(R.id.qualityPill, view) as LinearLayout?
            ?: throw missingView(view, R.id.qualityPill)
        val qualityValue = ViewFinder.findChildView<View>(R.id.qualityValue, view) as TextView?
            ?: throw missingView(view, R.id.qualityValue)
        val restrictionBanner = ViewFinder.findChildView<View>(R.id.restrictionBanner, view) as LinearLayout?
            ?: throw missingView(view, R.id.restrictionBanner)
        val restrictionFix = ViewFinder.findChildView<View>(R.id.restrictionFix, view) as TextView?
            ?: throw missingView(view, R.id.restrictionFix)
        val titleCard = ViewFinder.findChildView<View>(R.id.titleCard, view) as LinearLayout?
            ?: throw missingView(view, R.id.titleCard)
        val titleInput = ViewFinder.findChildView<View>(R.id.titleInput, view) as EditText?
            ?: throw missingView(view, R.id.titleInput)
        val waitingCard = ViewFinder.findChildView<View>(R.id.waitingCard, view) as LinearLayout?
            ?: throw missingView(view, R.id.waitingCard)
        val waitingChips = ViewFinder.findChildView<View>(R.id.waitingChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.waitingChips)
        val waitingChipsScroll = ViewFinder.findChildView<View>(R.id.waitingChipsScroll, view) as HorizontalScrollView?
            ?: throw missingView(view, R.id.waitingChipsScroll)
        val waitingHint = ViewFinder.findChildView<View>(R.id.waitingHint, view) as TextView?
            ?: throw missingView(view, R.id.waitingHint)
        // This is the last lookup. Reaching the return means every required ID above was present,
        // including the two checked only for presence.
        val waitingToggle = ToggleRowBinding.bindToggleRow(
            ViewFinder.findChildView<View>(R.id.waitingToggle, view) ?: throw missingView(view, R.id.waitingToggle)
        )
        // Arguments are positional and must follow the constructor's parameter order. Many
        // neighbours share a type, such as TextView or LinearLayout, so swapping two would still
        // compile but bind the wrong views. The root cast throws ClassCastException if the
        // layout's top element is not a LinearLayout, and that happens only after all lookups have
        // succeeded.
        return ActivityGameLiveSetupBinding(
            view as LinearLayout, back, cameraToggle, content, coverCard, descriptionInput,
            descriptionLabel, editLayout, fillChips, frameChips, gameAudioToggle,
            goFree, goLive, goLiveSub, goLiveTitle, kitChips, lookHint, metaCard,
            metaSummary, micToggle, moreBody, moreCard, moreChevron,
            moreHeader, moreSummary, orientationChips, platformAccount,
            platformChange, platformIcon, platformName, prefilledBanner, preview,
            previewFrame, previewKit, privacyChips, privacyLabel, privacyScroll,
            proRibbon, proStrip, proStripTitle, proUnlock, qualityMode, qualityPill,
            qualityValue, restrictionBanner, restrictionFix, titleCard, titleInput,
            waitingCard, waitingChips, waitingChipsScroll, waitingHint, waitingToggle,
        )
    }

    /**
     * Returns the exception instead of throwing it, so each call site can write throw
     * missingView(...) inside an elvis. getResourceName yields the package:type/entry form, so a
     * missing back button reports a message ending in :id/back. An ID absent from the resources
     * would make getResourceName throw Resources.NotFoundException instead.
     */
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
