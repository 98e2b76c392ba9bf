/*
 * Turns the add-channel sheet's flows into view work. In mode 0 each value is an AddUiState, and
 * render redraws the whole sheet from it: step visibility, the candidate rows and a preview card.
 * In any other mode each value is an event: a Google sign-in launch or a publish result. Success
 * posts "discover_add_result" to the parent and dismisses the sheet, and every other result shows
 * a dialog or returns to the link step. equals and hashCode go through getFunctionDelegate, so two
 * collectors of the same kind on the same sheet compare equal.
 */
package app.discover3

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import card.ChannelDetailRenderer
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.ItemDiscoverCandidateBinding
import dialogs.PickAnotherListener
import dialogs.ReportMistakeListener
import format.ScheduleStore
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import publish.AlreadyClaimed
import publish.Banned
import app.discover.Failed
import publish.NeedsRelink
import app.discover.ServerClockSync
import publish.SlotReported
import app.discover.SuccessResult
import app.ui4.AppSettings
import analytics.Analytics

/** Feeds the add-channel sheet's UI state (mode 0) and one-off events (other modes) into its handlers. */
class MineFlowCollector(private val sheet: AddChannelSheet, private val mode: Int) : FlowCollector<Any?>, FunctionAdapter {

    /**
     * The casts throw ClassCastException if a flow emits a value of another type for this mode.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> render(value as AddUiState)
            else -> onEvent(value as Callback)
        }
    }

    fun render(state: AddUiState) {
        // After the sheet's view is gone, emissions are dropped. The next one redraws everything,
        // since render keeps no state of its own.
        val binding = sheet.binding ?: return
        binding.stepRoot.visibility = if (state.step == AddStep.LINK) View.VISIBLE else View.GONE
        // ERROR shares the loading row, because showStatus shows the error message there.
        binding.loadingRow.visibility =
            if (state.step == AddStep.LOADING || state.step == AddStep.ERROR) View.VISIBLE else View.GONE
        binding.pickScroll.visibility = if (state.step == AddStep.PICK) View.VISIBLE else View.GONE
        binding.pickList.visibility = binding.pickScroll.visibility
        when (state.step) {
            AddStep.LINK -> {
                // Any platform other than "youtube" gets the Facebook texts.
                val google = sheet.platform == "youtube"
                binding.linkTitle.setText(if (google) R.string.discover_link_title_google else R.string.discover_link_title_facebook)
                binding.linkBody.setText(if (google) R.string.discover_link_body_google else R.string.discover_link_body_facebook)
                binding.linkCta.setText(if (google) R.string.discover_link_cta_google else R.string.discover_link_cta_facebook)
                binding.linkCta.isEnabled = !state.busy
                binding.linkError.visibility = if (state.error == AddError.LINK_FAILED) View.VISIBLE else View.GONE
                binding.linkError.text = sheet.getString(R.string.discover_link_error, sheet.platformName)
            }
            AddStep.LOADING -> sheet.showStatus(sheet.getString(R.string.discover_loading_channel), true)
            AddStep.PICK -> {
                val isFb = sheet.platform == "facebook"
                binding.pageHint.visibility = if (isFb) View.VISIBLE else View.GONE
                // Rows are rebuilt on every emission, so their count always equals the number of
                // candidates. A click updates selected in the state, and the new emission redraws
                // the rows with the new highlight.
                binding.candidates.removeAllViews()
                for (info in state.candidates) {
                    // Null parts are dropped before joining. For example, Facebook gives "label ·
                    // followers", while another platform whose follower text is null gets an empty
                    // subtitle, which is then hidden.
                    val subtitle = listOfNotNull(
                        if (isFb) sheet.getString(R.string.discover_page_label) else null,
                        ScheduleStore.formatFollowers(sheet.requireContext(), info.platform, info.followers, info.followersHidden),
                    ).joinToString(" \u00b7 ")
                    val name = info.name
                    val avatarUrl = info.avatarUrl
                    // Compared with ==, so the candidate type's equals decides which row gets the
                    // own-card background.
                    val fresh = info == state.selected
                    val onClick = { sheet.viewModel.state.update { it.copy(selected = info) } }
                    val item = ItemDiscoverCandidateBinding.inflate(sheet.layoutInflater, binding.candidates, false)
                    val view = item.root
                    item.tvName.text = name
                    item.tvSub.text = subtitle
                    item.tvSub.visibility = if (subtitle.isBlank()) View.GONE else View.VISIBLE
                    view.setBackgroundResource(
                        if (fresh) R.drawable.bg_discover_card_own else R.drawable.bg_discover_card
                    )
                    view.alpha = 1f
                    view.isEnabled = true
                    view.setOnClickListener { onClick() }
                    // With no avatar URL nothing is loaded. Rows are freshly inflated, so no old
                    // image can linger.
                    if (avatarUrl != null) {
                        Glide.with(item.ivAvatar).load(avatarUrl).circleCrop().into(item.ivAvatar)
                    }
                    binding.candidates.addView(view)
                }
                sheet.renderDetails(state)
                val selected = state.selected
                binding.cardPreview.root.visibility = if (selected == null) View.GONE else View.VISIBLE
                if (selected != null) {
                    val preview = binding.cardPreview
                    // The selected channel is shown as the room card it will publish as.
                    val tags = listOfNotNull(state.mainLanguage, state.secondLanguage?.takeIf { it != state.mainLanguage })
                    // The id is fixed to "preview", and a null category becomes an empty string.
                    val doc = PromotionDoc(
                        "preview",
                        selected.platform,
                        selected.channelId,
                        "",
                        selected.handle,
                        selected.name,
                        selected.avatarUrl,
                        selected.bannerUrl,
                        selected.description,
                        selected.followers,
                        selected.followersHidden,
                        tags,
                        state.category ?: "",
                        state.game,
                    )
                    val context = preview.root.context
                    preview.tvName.text = doc.name
                    preview.tvMeta.text = ScheduleStore.categoryLabel(context, doc) ?: ""
                    // The description is shown only if it passes the blocked-word check. Otherwise
                    // it is blank and hidden.
                    val description = doc.description
                        .takeIf { ScheduleStore.isAllowed(it, AppSettings.blockedWords()) } ?: ""
                    preview.tvDescription.text = description
                    preview.tvDescription.visibility = if (description.isBlank()) View.GONE else View.VISIBLE
                    // The time uses the device clock shifted by the server clock offset.
                    preview.tvSchedule.setText(
                        ScheduleStore.liveTimeLabel(context, doc, System.currentTimeMillis() + ServerClockSync.clockOffset)
                    )
                    // The preview is not interactive: its badges, action row, link, follow button
                    // and share button are hidden or made unclickable.
                    preview.statusBadge.visibility = View.GONE
                    preview.previewBadge.visibility = View.VISIBLE
                    preview.actionRow.visibility = View.GONE
                    preview.ivPlatform.setImageResource(ScheduleStore.platformIconRes(doc.platform))
                    preview.ivPlatform.contentDescription = ScheduleStore.platformName(context, doc.platform)
                    ChannelDetailRenderer.bindLiveState(preview, doc, null)
                    preview.tvPlatformLink.setText(ScheduleStore.platformLabel(doc.platform))
                    preview.tvPlatformLink.isClickable = false
                    preview.tvPlatformLink.isFocusable = false
                    preview.btnFollow.setOnClickListener(null)
                    preview.btnFollow.isClickable = false
                    Glide.with(preview.ivAvatar).load(doc.avatarUrl).circleCrop().into(preview.ivAvatar)
                    ChannelDetailRenderer.bindBanner(preview, doc)
                    ChannelDetailRenderer.bindFollow(preview, null, null, true)
                    preview.shareButton.visibility = View.GONE
                    ChannelDetailRenderer.bindNotify(preview, null, null)
                }
                binding.descLocked.text = sheet.getString(R.string.discover_desc_locked, sheet.platformName)
                // Adding needs a selected channel and a category, and is disabled while busy.
                binding.addButton2.isEnabled = state.selected != null && state.category != null && !state.busy
            }
            AddStep.ERROR -> {
                // Any other error, including null, falls back to the generic read-failed message.
                val message = when (state.error) {
                    AddError.NO_PAGES -> sheet.getString(R.string.discover_no_pages)
                    AddError.MADE_FOR_KIDS -> sheet.getString(R.string.discover_made_for_kids)
                    AddError.UNSUPPORTED_CHANNEL -> sheet.getString(R.string.discover_unsupported_channel, sheet.platformName)
                    else -> sheet.getString(R.string.discover_read_failed, sheet.platformName)
                }
                sheet.showStatus(message, false)
            }
        }
    }

    private fun onEvent(event: Callback) {
        if (event is LaunchGoogleSignIn) {
            sheet.linkLauncher.launch(event.intent)
            return
        }
        // Any event other than these two throws.
        if (event !is Published) throw NoWhenBranchMatchedException()
        val result = event.result
        val channel = event.channel
        val context = sheet.requireContext()
        // On success, return early so the failure analytics below are skipped.
        if (result is SuccessResult) {
            Analytics.logEvent(context, "discover_publish_success", "platform" to sheet.platform)
            val topOfNew = result.topOfNew
            Toast.makeText(
                context,
                if (topOfNew) R.string.discover_shared_top_new else R.string.discover_shared_toast,
                Toast.LENGTH_SHORT,
            ).show()
            // The parent fragment listens for this key, and the bundle tells it what changed and
            // for which platform.
            sheet.setFragmentResult(
                "discover_add_result",
                bundleOf("changed" to true, "top_of_new" to topOfNew, "platform" to sheet.platform),
            )
            sheet.dismiss()
            return
        }
        when {
            result == AlreadyClaimed -> {
                val name = channel.name
                // The key is platform, underscore, channel id. substringBefore takes the text up
                // to the first '_', so "facebook_123" gives "facebook".
                val channelKey = "${channel.platform}_${channel.channelId}"
                // Picking another channel only closes the dialog: the pick list stays as it was.
                val onPickAnother = {}
                val builder = MaterialAlertDialogBuilder(context).setTitle(R.string.discover_claimed_title)
                val keyPlatform = channelKey.substringBefore('_')
                builder.setMessage(
                    context.getString(
                        if (keyPlatform == "facebook") R.string.discover_claimed_body else R.string.discover_claimed_body_channel,
                        name,
                    )
                )
                    .setNegativeButton(R.string.discover_pick_another, PickAnotherListener(onPickAnother))
                    .setPositiveButton(R.string.discover_report_mistake, ReportMistakeListener(context, channelKey))
                    .show()
            }
            result == Banned -> MaterialAlertDialogBuilder(context).setMessage(R.string.discover_banned)
                .setPositiveButton(android.R.string.ok, null).show()
            result == SlotReported -> MaterialAlertDialogBuilder(context).setMessage(R.string.discover_slot_reports_title)
                .setPositiveButton(android.R.string.ok, null).show()
            // Going back to LINK makes the next render show the link step again.
            result == NeedsRelink -> sheet.viewModel.state.update { it.copy(step = AddStep.LINK) }
            result is Failed -> MaterialAlertDialogBuilder(context).setMessage(R.string.discover_publish_failed)
                .setPositiveButton(android.R.string.ok, null).show()
            else -> throw NoWhenBranchMatchedException()
        }
        // Every result that reaches here is a failure, including NeedsRelink, and it is logged
        // with the result's class name as the reason.
        Analytics.logEvent(
            context,
            "discover_share_fail",
            "platform" to sheet.platform,
            "reason" to result.javaClass.simpleName,
        )
    }

    override fun equals(other: Any?): Boolean =
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * A new reference is built on each call. Mode 0 points at render, and all other modes share
     * the onEvent reference, so equality depends only on the sheet and whether the mode is 0.
     */
    override fun getFunctionDelegate(): Function<*> = when (mode) {
        0 -> AdaptedFunctionReference(
            2, sheet, AddChannelSheet::class.java, "render",
            "render(Lcom/dalnetix/lily/live/discover/mine/AddUiState;)V", 4
        )
        else -> AdaptedFunctionReference(
            2, sheet, AddChannelSheet::class.java, "onEvent",
            "onEvent(Lcom/dalnetix/lily/live/discover/mine/AddEvent;)V", 4
        )
    }

    /**
     * Built from the same delegate as equals, so equal collectors hash alike.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
