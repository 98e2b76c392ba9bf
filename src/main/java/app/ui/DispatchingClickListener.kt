/*
 * Handles view clicks by switching on an integer kind and casting the single target to the type
 * that kind expects. Depending on the kind, it runs a lambda, opens the app's settings page,
 * cancels work, drives the player's settings and track menus, closes screens, or forwards the
 * click to an SDK view's own handler. A target of the wrong type fails with ClassCastException at
 * the cast. Kinds with no explicit branch fall through to the last branch.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity
import com.dalnetix.lily.live.services.CancelableTask
import com.dalnetix.lily.live.services.LiveStreamService
import com.dalnetix.lily.live.services.OverlayListPanel
import com.dalnetix.lily.live.services.ServiceLambdaProvider
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.appodeal.ads.adapters.iab.unified.VideoPlayerActivity
import com.appodeal.ads.q4_2
import com.facebook.login.widget.LoginButton
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView
import com.pubmatic.sdk.common.ctaoverlay.POBCTAOverlayHandler
import com.pubmatic.sdk.video.player.POBMuteButton
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import androidx.fragment.app.Fragment as ExitFragment
import app.binding.ServiceBinding
import app.scene.SceneSelectorView as KitSceneBar
import app.scene.UnlockBar
import app.dialogs.SheetHost
import ads.ActionTask
import app.dialogs.VideoToolsSheet
import analytics.Analytics
import crashguard.CrashGuard
import logging.Logger
import playerui.OverflowController
import playerui.PlayerControls
import androidx.media3.ui.R
import playerui.SettingsViewHolder
import playerui.TrackAdapter
import com.facebook.internal.v0_2
import io.sentry.android.core.t1_2

/** Click listener that runs one of several handlers, chosen by [kind], on [target]. */
class DispatchingClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    /**
     * The binding argument is not kept; only the service is stored, with kind 3.
     */
    constructor(binding: ServiceBinding, listener: LiveStreamService) : this(listener, 3)

    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as () -> Any?).invoke()
            3 -> {
                val service = target as LiveStreamService
                // If starting the settings screen fails, the failure is logged instead of thrown.
                // FLAG_ACTIVITY_NEW_TASK is needed because the call starts from a Service, not an
                // Activity.
                runCatching {
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", service.packageName, null),
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    service.startActivity(intent)
                }.onFailure { Logger.main.warn() }
            }
            4 -> (target as CancelableTask).job.cancel(null)
            5 -> (target as OverlayListPanel).removeOverlay()
            // When the panel is null, nothing happens and the callback is skipped. Otherwise the
            // panel is hidden only if it is attached, and the callback runs either way.
            6 -> (target as androidx.recyclerview.widget.o_2).let { r ->
                val panel = r.f as LinearLayout?
                if (panel != null) {
                    if (panel.isAttachedToWindow) panel.visibility = android.view.View.GONE
                    (r.e as ServiceLambdaProvider?)?.invoke()
                }
            }
            28 -> {
                val ctrl = target as OverflowController
                // Any click restarts the hide timer. Only the show and hide overflow ids also
                // start an animator.
                ctrl.resetHideTimer()
                if (v.id == R.id.exo_overflow_show) {
                    ctrl.showAnimator.start()
                } else if (v.id == R.id.exo_overflow_hide) {
                    ctrl.hideAnimator.start()
                }
            }
            26 -> {
                val vh = target as SettingsViewHolder
                val p = vh.controls
                // Row 0 opens the speed list and row 1 the audio track list. Any other position,
                // including the -1 RecyclerView reports for an unbound holder, just dismisses the
                // window.
                val sec = vh.bindingAdapterPosition
                when (sec) {
                    0 -> p.showSettings(p.speedAdapter, p.anchorView)
                    1 -> p.showSettings(p.audioTrackAdapter, p.anchorView)
                    else -> p.settingsWindow.dismiss()
                }
            }
            25 -> {
                val dialog = target as TrackAdapter
                val d = dialog.controls
                // With no player attached, the click does nothing.
                val player = d.player ?: return
                // If command 29 is unavailable, nothing changes and the settings window stays
                // open.
                if (player.isCommandAvailable(29)) {
                    val current = player.trackParameters()
                    val builder = current.buildUpon()
                    // Clearing overrides for type 1 and re-enabling it returns that track type to
                    // automatic selection. The label at index 1 is then set to match.
                    builder.clearOverridesOfType(1)
                    builder.setTrackTypeDisabled(1, false)
                    player.applyTrackParameters(builder.build())
                    d.settingsAdapter.subTexts[1] = d.resources.getString(R.string.exo_track_selection_auto)
                    d.settingsWindow.dismiss()
                }
            }
            27 -> {
                val dialog = target as TrackAdapter
                val d = dialog.controls
                val player = d.player ?: return
                if (player.isCommandAvailable(29)) {
                    val current = player.trackParameters()
                    val builder = current.buildUpon()
                    builder.clearOverridesOfType(3)
                    builder.setIgnoredTextSelectionFlags(-3)
                    builder.setPreferredTextLanguages()
                    builder.setSelectUndeterminedTextLanguage(false)
                    // All the builder changes go to the player together as one parameters object,
                    // and the window closes only after they are applied.
                    player.applyTrackParameters(builder.build())
                    d.settingsWindow.dismiss()
                }
            }
            24 -> { val p = target as PlayerControls; p.setFullscreen(!p.fullscreen) }
            23 -> {
                val dialog = target as ExitFragment
                // If the activity is the task root, finishing it alone would close the task, so
                // the home screen is started first.
                if (!dialog.requireActivity().isTaskRoot) {
                    dialog.requireActivity().finish()
                } else {
                    dialog.startActivity(android.content.Intent(dialog.requireContext(), com.dalnetix.lily.live.ui.home.HomeActivity::class.java))
                    dialog.requireActivity().finish()
                }
            }
            9 -> (target as q4_2).e()
            10 -> {
                val button = target as LoginButton
                // Exceptions from the inner block are handled against the button and do not stop
                // the click from being forwarded below. Failures anywhere else are handled against
                // the class. If the class is already marked as crashing, the whole click is
                // ignored.
                if (!CrashGuard.isCrashing(com.facebook.o_2::class.java)) {
                    try {
                        val context = button.context
                        if (!CrashGuard.isCrashing(button)) {
                            try {
                                val logger = com.facebook.appevents.j_2(context, null)
                                val loggerId = button.c
                                if (com.facebook.m0_2.c()) {
                                    logger.g(null, loggerId)
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handle(button, e)
                            }
                        }
                        // Only one listener runs: e takes precedence, and d is used only when e is
                        // null.
                        val external = button.e
                        if (external != null) {
                            external.onClick(v)
                        } else {
                            button.d?.onClick(v)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(com.facebook.o_2::class.java, e)
                    }
                }
            }
            11 -> (target as v0_2).cancel()
            8 -> (target as VideoPlayerActivity).a()
            7 -> MaxNativeAdView.b(target as MaxNativeAd, v)
            12 -> MoreOfferContainerView.c(target as MoreOfferContainerView, v)
            13 -> SoundImageView.b(target as SoundImageView, v)
            14 -> (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.f_2).b.a("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html")
            15 -> POBCTAOverlayHandler.b(target as POBCTAOverlayHandler, v)
            16 -> POBMuteButton.b(target as POBMuteButton, v)
            // Same behaviour as kind 0.
            17 -> (target as () -> Any?).invoke()
            18 -> (target as KitSceneBar).onKit?.invoke()
            19 -> (target as UnlockBar).onUnlock?.invoke()
            20 -> (target as FacebookPlayerActivity).finish()
            21 -> IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, v)
            22 -> (target as SheetHost).sheetDialog?.dismiss()
            1 -> {
                val sheet = target as VideoToolsSheet
                // The analytics event is logged only while the sheet has a context. Without a
                // video URI the method returns before starting the editor and leaves the sheet
                // open.
                sheet.context?.let { ctx ->
                    Analytics.logEvent(ctx, "tool_select", "tool_id" to "shorts", "source" to "tools_sheet")
                }
                val uri = sheet.videoUri ?: return
                sheet.startActivity(ShortsEditorActivity.newIntent(sheet.requireContext(), uri, null, "library"))
                // The sheet is dismissed after the editor starts, and allowing state loss means
                // this does not throw if state was already saved.
                sheet.dismissAllowingStateLoss()
            }
            2 -> (target as ActionTask).invoke()
            else -> (target as t1_2).cancel()
        }
    }
}
