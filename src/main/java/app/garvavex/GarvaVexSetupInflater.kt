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
import ui.ViewLookup

/**
 * Inflates `activity_game_live_setup` and binds its views. A missing required view
 * throws a [NullPointerException] naming its ID.
 */
object GarvaVexSetupInflater : (LayoutInflater) -> ActivityGameLiveSetupBinding {
    override fun invoke(inflater: LayoutInflater): ActivityGameLiveSetupBinding {
        // Passing a null parent with attachToRoot false returns the layout's own root, so its root
        // LayoutParams are not resolved against any container here; the caller attaches the
        // returned root.
        val view = inflater.inflate(R.layout.activity_game_live_setup, null, false)
        // Each lookup casts with a nullable type before the elvis, so a missing ID throws through
        // missingView while a view of the wrong class fails the cast with a ClassCastException.
        val back = ViewLookup.findChildView(R.id.back, view) as ImageButton?
            ?: throw missingView(view, R.id.back)
        // Toggle rows are found as plain views and handed to ToggleRowBinding, which binds the
        // row's own children; the cameraToggle ID must still exist here or the row is never bound.
        val cameraToggle = ToggleRowBinding.bindToggleRow(
            ViewLookup.findChildView(R.id.cameraToggle, view) ?: throw missingView(view, R.id.cameraToggle)
        )
        // This ID comes from the com.appsflyer R class, not the app's R, so renaming or removing
        // it in that library's resources changes which view this lookup finds.
        val content = ViewLookup.findChildView(com.appsflyer.R.id.content, view) as LinearLayout?
            ?: throw missingView(view, com.appsflyer.R.id.content)
        // The cover children are searched under the cover card rather than the whole layout, so
        // they must sit inside coverCard; the same IDs elsewhere in the layout would not satisfy
        // these lookups.
        val coverCard = (ViewLookup.findChildView(R.id.coverCard, view) ?: throw missingView(view, R.id.coverCard)).let {
            val coverAction = ViewLookup.findChildView(R.id.coverAction, it) as TextView?
                ?: throw missingView(it, R.id.coverAction)
            val coverBox = ViewLookup.findChildView(R.id.coverBox, it) as FrameLayout?
                ?: throw missingView(it, R.id.coverBox)
            val coverEmpty = ViewLookup.findChildView(R.id.coverEmpty, it) as ImageView?
                ?: throw missingView(it, R.id.coverEmpty)
            val coverHint = ViewLookup.findChildView(R.id.coverHint, it) as TextView?
                ?: throw missingView(it, R.id.coverHint)
            val coverImage = ViewLookup.findChildView(R.id.coverImage, it) as ShapeableImageView?
                ?: throw missingView(it, R.id.coverImage)
            val coverRemove = ViewLookup.findChildView(R.id.coverRemove, it) as ImageView?
                ?: throw missingView(it, R.id.coverRemove)
            // The card's root is cast to LinearLayout only after all six children are found, so a
            // missing child is reported before a wrong root class.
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
        // The remaining lookups search the full inflated tree from the root view, so these IDs
        // must be unique across the layout or the first match found is the one bound.
        val descriptionInput = ViewLookup.findChildView(R.id.descriptionInput, view) as EditText?
            ?: throw missingView(view, R.id.descriptionInput)
        val descriptionLabel = ViewLookup.findChildView(R.id.descriptionLabel, view) as TextView?
            ?: throw missingView(view, R.id.descriptionLabel)
        // The editLayout ID is bound as a TextView despite its name, so the layout must declare
        // that view as a TextView or a subclass.
        val editLayout = ViewLookup.findChildView(R.id.editLayout, view) as TextView?
            ?: throw missingView(view, R.id.editLayout)
        val fillChips = ViewLookup.findChildView(R.id.fillChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.fillChips)
        val frameChips = ViewLookup.findChildView(R.id.frameChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.frameChips)
        val gameAudioToggle = ToggleRowBinding.bindToggleRow(
            ViewLookup.findChildView(R.id.gameAudioToggle, view) ?: throw missingView(view, R.id.gameAudioToggle)
        )
        val goFree = ViewLookup.findChildView(R.id.goFree, view) as TextView?
            ?: throw missingView(view, R.id.goFree)
        val goLive = ViewLookup.findChildView(R.id.goLive, view) as LinearLayout?
            ?: throw missingView(view, R.id.goLive)
        val goLiveSub = ViewLookup.findChildView(R.id.goLiveSub, view) as TextView?
            ?: throw missingView(view, R.id.goLiveSub)
        val goLiveTitle = ViewLookup.findChildView(R.id.goLiveTitle, view) as TextView?
            ?: throw missingView(view, R.id.goLiveTitle)
        val kitChips = ViewLookup.findChildView(R.id.kitChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.kitChips)
        val lookHint = ViewLookup.findChildView(R.id.lookHint, view) as TextView?
            ?: throw missingView(view, R.id.lookHint)
        val metaCard = ViewLookup.findChildView(R.id.metaCard, view) as LinearLayout?
            ?: throw missingView(view, R.id.metaCard)
        // Required by the layout but not kept in the binding.
        ViewLookup.findChildView(R.id.metaLabel, view) as TextView?
            ?: throw missingView(view, R.id.metaLabel)
        // The summary section is bound through SummaryBinding like the toggle rows, so only its
        // root needs this ID and its children are resolved inside that binder.
        val metaSummary = SummaryBinding.bindSummary(
            ViewLookup.findChildView(R.id.metaSummary, view) ?: throw missingView(view, R.id.metaSummary)
        )
        val micToggle = ToggleRowBinding.bindToggleRow(
            ViewLookup.findChildView(R.id.micToggle, view) ?: throw missingView(view, R.id.micToggle)
        )
        val moreBody = ViewLookup.findChildView(R.id.moreBody, view) as LinearLayout?
            ?: throw missingView(view, R.id.moreBody)
        val moreCard = ViewLookup.findChildView(R.id.moreCard, view) as LinearLayout?
            ?: throw missingView(view, R.id.moreCard)
        val moreChevron = ViewLookup.findChildView(R.id.moreChevron, view) as ImageView?
            ?: throw missingView(view, R.id.moreChevron)
        val moreHeader = ViewLookup.findChildView(R.id.moreHeader, view) as LinearLayout?
            ?: throw missingView(view, R.id.moreHeader)
        val moreSummary = ViewLookup.findChildView(R.id.moreSummary, view) as TextView?
            ?: throw missingView(view, R.id.moreSummary)
        val orientationChips = ViewLookup.findChildView(R.id.orientationChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.orientationChips)
        val platformAccount = ViewLookup.findChildView(R.id.platformAccount, view) as TextView?
            ?: throw missingView(view, R.id.platformAccount)
        // Required by the layout but not kept in the binding.
        ViewLookup.findChildView(R.id.platformCard, view) as LinearLayout?
            ?: throw missingView(view, R.id.platformCard)
        val platformChange = ViewLookup.findChildView(R.id.platformChange, view) as TextView?
            ?: throw missingView(view, R.id.platformChange)
        val platformIcon = ViewLookup.findChildView(R.id.platformIcon, view) as ImageView?
            ?: throw missingView(view, R.id.platformIcon)
        val platformName = ViewLookup.findChildView(R.id.platformName, view) as TextView?
            ?: throw missingView(view, R.id.platformName)
        val prefilledBanner = ViewLookup.findChildView(R.id.prefilledBanner, view) as TextView?
            ?: throw missingView(view, R.id.prefilledBanner)
        val preview = ViewLookup.findChildView(R.id.preview, view) as ImageView?
            ?: throw missingView(view, R.id.preview)
        val previewFrame = ViewLookup.findChildView(R.id.previewFrame, view) as FrameLayout?
            ?: throw missingView(view, R.id.previewFrame)
        val previewKit = ViewLookup.findChildView(R.id.previewKit, view) as TextView?
            ?: throw missingView(view, R.id.previewKit)
        val privacyChips = ViewLookup.findChildView(R.id.privacyChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.privacyChips)
        val privacyLabel = ViewLookup.findChildView(R.id.privacyLabel, view) as TextView?
            ?: throw missingView(view, R.id.privacyLabel)
        val privacyScroll = ViewLookup.findChildView(R.id.privacyScroll, view) as HorizontalScrollView?
            ?: throw missingView(view, R.id.privacyScroll)
        val proRibbon = ViewLookup.findChildView(R.id.proRibbon, view) as TextView?
            ?: throw missingView(view, R.id.proRibbon)
        val proStrip = ViewLookup.findChildView(R.id.proStrip, view) as LinearLayout?
            ?: throw missingView(view, R.id.proStrip)
        val proStripTitle = ViewLookup.findChildView(R.id.proStripTitle, view) as TextView?
            ?: throw missingView(view, R.id.proStripTitle)
        val proUnlock = ViewLookup.findChildView(R.id.proUnlock, view) as TextView?
            ?: throw missingView(view, R.id.proUnlock)
        val qualityMode = ViewLookup.findChildView(R.id.qualityMode, view) as TextView?
            ?: throw missingView(view, R.id.qualityMode)
        val qualityPill = ViewLookup.findChildView(R.id.qualityPill, view) as LinearLayout?
            ?: throw missingView(view, R.id.qualityPill)
        val qualityValue = ViewLookup.findChildView(R.id.qualityValue, view) as TextView?
            ?: throw missingView(view, R.id.qualityValue)
        val restrictionBanner = ViewLookup.findChildView(R.id.restrictionBanner, view) as LinearLayout?
            ?: throw missingView(view, R.id.restrictionBanner)
        val restrictionFix = ViewLookup.findChildView(R.id.restrictionFix, view) as TextView?
            ?: throw missingView(view, R.id.restrictionFix)
        val titleCard = ViewLookup.findChildView(R.id.titleCard, view) as LinearLayout?
            ?: throw missingView(view, R.id.titleCard)
        val titleInput = ViewLookup.findChildView(R.id.titleInput, view) as EditText?
            ?: throw missingView(view, R.id.titleInput)
        val waitingCard = ViewLookup.findChildView(R.id.waitingCard, view) as LinearLayout?
            ?: throw missingView(view, R.id.waitingCard)
        val waitingChips = ViewLookup.findChildView(R.id.waitingChips, view) as LinearLayout?
            ?: throw missingView(view, R.id.waitingChips)
        val waitingChipsScroll = ViewLookup.findChildView(R.id.waitingChipsScroll, view) as HorizontalScrollView?
            ?: throw missingView(view, R.id.waitingChipsScroll)
        val waitingHint = ViewLookup.findChildView(R.id.waitingHint, view) as TextView?
            ?: throw missingView(view, R.id.waitingHint)
        val waitingToggle = ToggleRowBinding.bindToggleRow(
            ViewLookup.findChildView(R.id.waitingToggle, view) ?: throw missingView(view, R.id.waitingToggle)
        )
        // The constructor arguments are positional and mostly share types, so their order must
        // match the binding's parameter list exactly; swapping two TextViews compiles silently.
        // The root cast requires the layout's top element to be a LinearLayout.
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
     * The message uses the resource name, such as a package:id/name form, so logs show which view
     * is missing; getResourceName throws a NotFoundException when the ID has no name in these
     * resources.
     */
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
}
