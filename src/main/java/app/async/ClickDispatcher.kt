/*
 * Handles clicks for many unrelated screens through one listener class. The integer kind fixed at
 * construction picks one of fifteen branches: kinds 0 to 13, plus a fallback for any other value.
 * Each branch casts the three captured values to the types that branch expects, so the creator
 * must pass values that match the kind, or the cast fails at click time. Most branches dismiss a
 * dialog or sheet and then run a callback, start an activity or log an analytics event. Kind 1
 * shares a mutable flag with its creator, and kind 8 changes the tab bar's selection fields.
 */
package app.async

import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView

import client.yalantis.com.foldingtabbar.FoldingTabBar

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.model.VideoFile
import com.dalnetix.lily.live.services.LiveBannerListener
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.Slider

import views.ViewUtils2

import analytics.Analytics

import tabs.TabCheckable

import ads.ActionTask

import app.accounts.ui.PlatformAdapter
import app.binding.AccountItemBinding
import app.binding.OverlayBinding
import app.dashboard.ChatActionRequest
import app.dashboard.DashTile
import app.dashboard.LiveDashboardCard
import app.discover2.ChannelDetail
import app.discover2.DiscoverDetailSheet
import app.discover2.DiscoverFeedFragment
import app.discover2.FragmentHost
import app.effects.DispatchLambda
import app.garvavex.GarvaVexSetupFactory
import app.live.dialog2.PlatformListFragment
import app.live.dialog2.TabAction
import app.live.jobs.LiveQualitySetting
import app.live.ui.InfoFragment
import app.profile.ProfileShareFragment
import app.tabbar.TabIconView

import kotlin.jvm.internal.Ref

import androidx.appcompat.app.AlertDialog as DialogHelper
import savedstate.EventMapper

/**
 * Shared click listener; [kind] selects which of the captured actions runs
 * with the captured [first], [second] and [third] values.
 */
internal class ClickDispatcher(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
    private val third: Any?,
) : View.OnClickListener {

    /**
     * Routes the click by kind alone. The clicked view is never read, so the same listener can be
     * attached to any view.
     */
    override fun onClick(view: View) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            // Dismisses the bottom sheet first, then passes the captured action to the callback.
            // The callback therefore runs after the sheet is already closing.
            0 -> {
                val dialog = first as BottomSheetDialog
                val onAction = second as DispatchLambda
                val action = third as SheetAction
                dialog.dismiss()
                onAction(action)
            }
            1 -> {
                val dialog = first as BottomSheetDialog
                val sent = second as Ref.BooleanRef
                val launch = third as GarvaVexSetupFactory
                // The BooleanRef is shared with the code that built this listener, so the factory
                // is invoked at most once across repeated clicks. The dialog is still dismissed on
                // every click.
                if (!sent.element) {
                    sent.element = true
                    launch.invoke()
                }
                dialog.dismiss()
            }
            2 -> {
                val dialog = first as BottomSheetDialog
                val fragment = second as InfoFragment
                val deviceInfo = third as String
                val links = InfoFragment.helpLinks
                dialog.dismiss()
                // Sends the mail to the address in the info_bug_email string. The body is the
                // captured device info followed by two blank lines, leaving room for the user to
                // type below it.
                fragment.sendFeedbackEmail(
                    fragment.getString(R.string.info_bug_email),
                    "Report Bug LiLy Live",
                    "$deviceInfo\n\n"
                )
            }
            3 -> {
                val activity = first as VideoEditSimpleActivity
                val btn = second as TextView
                val volumeSlider = third as Slider
                // Flips the muted flag, then makes the button's selected state and label match the
                // new value.
                activity.muted = !activity.muted
                btn.isSelected = activity.muted
                btn.text = activity.getString(
                    if (activity.muted) R.string.label_muted_check else R.string.label_mute
                )
                if (activity.muted) {
                    // The player is null-safe here, so with no preview player only the button and
                    // slider change.
                    activity.previewPlayer?.volume = 0f
                    volumeSlider.isEnabled = false
                    volumeSlider.thumbTintList = ColorStateList.valueOf(Color.parseColor("#666666"))
                } else {
                    // Restores the stored volume capped at 1f. A stored 1.4 plays at 1.0, and a
                    // stored 0.7 plays at 0.7.
                    activity.previewPlayer?.volume = activity.volume.coerceAtMost(1f)
                    volumeSlider.isEnabled = true
                    volumeSlider.thumbTintList = ColorStateList.valueOf(Color.parseColor("#FF6600"))
                }
                // These three refresh calls run after both mute and unmute, once the new volume
                // and slider state are set.
                activity.rebuildIfPlaying()
                activity.scheduleDebouncedSeek()
                activity.refreshEffectChips()
            }
            4 -> {
                val activity = first as HomeActivity
                val setting = second as LiveQualitySetting
                val dialog = third as DialogHelper
                val mode = setting.mode
                // Records that the quality nudge was dismissed, tagged with the current mode's
                // key, before the dialog closes.
                Analytics.logEvent(
                    activity,
                    "live_quality_nudge",
                    "source" to "next_launch",
                    "action" to "dismissed",
                    "live_quality_mode" to mode.key
                )
                dialog.dismiss()
            }
            5 -> {
                val binding = first as AccountItemBinding
                val adapter = second as PlatformAdapter
                val model = third as PlatformModel
                ViewUtils2.pulse(binding.btnSignOut)
                val listener = adapter.listener
                val host = listener.fragment as PlatformListFragment
                // Turns the platform name into an event key. Any name other than the three listed
                // gives null, and that null is still passed to dispatch.
                val event = when (model.getName()) {
                    "TWITCH_SERVER" -> "twitch"
                    "FACEBOOK_SERVER" -> "facebook"
                    "YOUTUBE_SERVER" -> "youtube"
                    else -> null
                }
                // On success, control passes to an ActionTask of kind 15 that captures the host
                // fragment, the adapter's listener and the platform model.
                EventMapper.dispatch(
                    event = event,
                    context = host.requireContext(),
                    onSuccess = ActionTask(
                        host,
                        15,
                        listener,
                        model
                    )
                )
            }
            6 -> {
                val fragment = first as ProfileShareFragment
                val uri = second as Uri
                val videoFile = third as VideoFile
                // Opens the player with the URI as a string and the video file's name as extras.
                fragment.startActivity(
                    Intent(fragment.requireContext(), VideoPlayerActivity::class.java)
                        .putExtra("extra_video_uri", uri.toString())
                        .putExtra("extra_video_name", videoFile.getName())
                )
            }
            7 -> {
                val dialog = first as BottomSheetDialog
                // Same flow as kind 0, but the handler and action are typed as TabAction.
                val handler = second as (TabAction) -> Unit
                val action = third as TabAction
                dialog.dismiss()
                handler(action)
            }
            8 -> {
                val bar = first as FoldingTabBar
                val item = second as TabCheckable
                val tabView = third as TabIconView
                val listener = bar.onFoldingItemClickListener
                // A missing listener is only logged, and the selection below is updated either
                // way.
                if (listener != null) {
                    listener.onTabSelected(item)
                } else {
                    Log.e("FoldingTabBar", "FoldingItemClickListener is null")
                }
                item.setChecked(true)
                // Deactivates the previously selected item before replacing it. The stored
                // position is tabView's child index within the bar.
                bar.selectedItem?.isActivated = false
                bar.selectedItem = tabView
                bar.selectedPosition = bar.indexOfChild(tabView)
            }
            9 -> {
                val sheet = first as DiscoverDetailSheet
                val host = second as FragmentHost?
                val doc = third as PromotionDoc
                // The sheet is always dismissed, while the channel menu opens only when a host is
                // present, which the code casts to DiscoverFeedFragment.
                sheet.dismiss()
                if (host != null) {
                    (host as DiscoverFeedFragment).showChannelMenu(doc)
                }
            }
            10 -> {
                val host = first as FragmentHost?
                val doc = second as PromotionDoc
                val detail = third as ChannelDetail
                // Does nothing without a host. Otherwise it opens the channel, passing the
                // detail's live flag.
                if (host != null) {
                    (host as DiscoverFeedFragment).openChannel(doc, detail.live)
                }
            }
            11 -> {
                val binding = first as OverlayBinding
                val sheet = second as DialogHelper
                val onOpen = third as () -> Unit
                val tosCheckbox = binding.agreeCheckbox
                val agreeBox = binding.agreeBox
                // Moves on only when the terms checkbox is ticked. Otherwise it shows the error
                // background and hint, and the sheet stays open.
                if (tosCheckbox.isChecked) {
                    sheet.dismiss()
                    onOpen.invoke()
                } else {
                    agreeBox.setBackgroundResource(R.drawable.bg_discover_agree_box_error)
                    binding.tvAgreeHint.visibility = View.VISIBLE
                    // Shake the agree box sideways to draw attention to it
                    val shakeDistance = 8f * agreeBox.resources.displayMetrics.density
                    ObjectAnimator.ofFloat(
                        agreeBox,
                        View.TRANSLATION_X,
                        0f,
                        shakeDistance,
                        -shakeDistance,
                        shakeDistance * 0.6f,
                        -shakeDistance * 0.6f,
                        shakeDistance * 0.3f,
                        0f
                    ).setDuration(400L).start()
                }
            }
            12 -> {
                val dashCard = first as LiveDashboardCard
                val request = second as ChatActionRequest
                val tile = third as DashTile
                // Navigates through the card's nav, using the tile's root view as the anchor.
                dashCard.nav.navigate(request, tile.root)
            }
            // Same request and tile as kind 12, but handed to a banner listener instead of the
            // card's navigator.
            13 -> {
                (first as LiveBannerListener).handle(
                    second as ChatActionRequest,
                    (third as DashTile).root
                )
            }
            else -> {
                // Any kind not matched above ends up here, so the captured values must be a
                // dialog, a CameraLiveActivity and a feature name.
                val helper = first as DialogHelper
                val activity = second as CameraLiveActivity
                val featureName = third as String
                val reqCode = CameraLiveActivity.REQUEST_CODE
                helper.dismiss()
                // Logs which feature led to the VIP click, after the dialog is dismissed and
                // before the VIP screen starts.
                Analytics.logEvent(
                    activity,
                    "reward_go_vip_clicked",
                    "feature" to featureName
                )
                activity.startActivity(Intent(activity, VipComposeActivity::class.java))
            }
        }
    }
}
