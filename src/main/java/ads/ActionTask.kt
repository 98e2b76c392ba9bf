/*
 * Holds three untyped captured values plus an integer selector and acts as a no-argument function,
 * so one class can stand in for many small callbacks. Each call to invoke reads kind, casts first,
 * second and third to the types that branch expects, and does that branch's work. The work ranges
 * from overlay toggles and popup menus to ad impression records, an HTTP call and share intents.
 * Callers must pair each kind with values of matching types, because a mismatched cast throws
 * ClassCastException. Most branches return Unit, while some return a computed value and branch 7
 * returns null.
 */
package ads

import com.dalnetix.lily.live.PlatformServers
import app.account.AccountSheetFragment
import app.profile.accountSnapshot
import app.account.Platform
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.AccountRowBinding
import app.binding.CameraOverlayBinding
import app.binding.OverlayBinding
import app.binding.SettingsItemBinding
import bitmaps.TextBitmaps
import app.adapters2.TaggedCallback
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.YouTubeVideoPlayerActivity
import com.dalnetix.lily.live.activities.screens.DrawConfigActivity
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.model.TextOverlayModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.services.BaseServiceWrapper
import com.dalnetix.lily.live.services.LiveStreamService
import com.dalnetix.lily.live.services.ServiceNavigator
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.dalnetix.lily.live.shorts.share.ShortsShareActivity
import com.appodeal.ads.AdObject
import com.appodeal.ads.AdRequest2
import com.appodeal.ads.ShowError
import com.appodeal.ads.analytics.models.AdImpressionEvent
import com.appodeal.ads.analytics.models.GeneralAdImpressionParams
import com.appodeal.ads.modules.common.internal.adtype.AdType
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.r1_2
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.utils.Log
import com.inmobi.media.N0
import com.inmobi.media.Vg
import com.inmobi.media.em
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.q5_2
import com.moloco.sdk.internal.ilrd.provider.IlrdRevenueProvider
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView
import config.AuthServiceConfiguration
import controls.HideControlsRunnable
import delayed.DelayedRefresh
import app.live.dialog.SwitchingListener
import app.discover3.AddUiState
import app.discover3.ChannelCodeAction
import app.discover3.DiscoverMineFragment
import app.discover3.PromotionDocCoroutine
import app.discover3.SignInViewModel
import extras.IntentExtrasAction
import app.home.PlatformClickListener
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder2
import app.live.jobs.LiveTaskContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.layout.ComponentHelper
import app.layout.TemplateRenderer
import app.layout.Text
import app.layout.TimerSpec
import shorts.library.MenuItemClickListener
import shorts.library.ShortItem
import shorts.library.ShortsAdapter
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import app.live.dialog2.PlatformListFragment
import app.live.dialog2.StreamTypeDialog
import app.live.dialog2.ViewModelFlowCollector
import app.ui6.PricingPlan
import presenter.MenuPresenter
import kotlinx.coroutines.CoroutineScope
import share.ShareTarget
import app.discover4.SharedItem
import androidx.compose.runtime.State
import app.live.stream.Auth
import app.streaming.UserModelHolder
import support.AnchoredPopupMenu
import app.discover.expiry.DiscoverSync
import app.ui6.StringHelpers
import java.util.Arrays
import java.util.Locale
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope

// Runs one of several captured actions, chosen by kind.
class ActionTask(
    val first: Any?,

    val kind: Int,

    val second: Any?,

    val third: Any?

) : () -> Any? {

    /**
     * Any kind outside 0 to 25, including negatives, falls into the final else branch rather than
     * failing, so a wrong selector can silently run the parser call.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val activity = first as ShortsEditorActivity
            val uri = second as Uri
            val segment = third as ShortsEditSpec
            val launcher = activity.shareLauncher
            val path = segment.sourceUri.path
            val duration = segment.durationMs
            // Markers that fall outside the exported segment
            val outsideCount = activity.binding.timeline.markers.count { position ->
                segment.startMs > position || position >= segment.endMs
            }
            // The activity, the export target, the source path, the duration and the count of
            // markers outside the range go to D, and its result is launched with no options. For
            // example, with a segment from 2000 to 5000 ms and markers at 1000, 3000 and 5000, the
            // first marker is before the start and the last equals the exclusive end, giving a
            // count of 2.
            launcher.launch(
                com.appodeal.ads.adapters.admobmediation.customevent.b_2.D(activity, uri, path, duration, outsideCount),
                null
            )
            // The exporting flag is cleared as soon as launch returns, so this branch only sees
            // the request handed off, not whether sharing finished.
            activity.exporting = false
            Unit
        }
        1 -> {
            val binding = first as OverlayBinding
            val service = second as LiveStreamService
            val data = third as TextOverlayModel
            val root: View = binding.root
            // WindowManager.removeView throws for a view that is not attached, so removal is
            // guarded; the overlay may already have been taken off the window.
            if (root.isAttachedToWindow) {
                service.overlayWindowManager().removeView(root)
            }
            // Matching is by reference, so only the entry wrapping this exact root view is
            // dropped, even if another entry is equal by value.
            service.items.removeAll { it.root === root }
            // The overlay is removed before its editor opens, so the service no longer tracks or
            // shows it while the text is being edited.
            ServiceNavigator.openActivity(service, DrawConfigActivity::class.java, IntentExtrasAction(data, 13))
            Unit
        }
        2 -> {
            val binding = first as CameraOverlayBinding
            val service = second as LiveStreamService
            val views = third as Array<View>
            val ivSwitch: View = binding.imageSix
            // The visibility of imageSix decides the direction of the toggle for all three views:
            // if it is hidden they are all shown, otherwise they are all hidden.
            if (ivSwitch.visibility == View.GONE) {
                BaseServiceWrapper.setViewsVisible(true, *Arrays.copyOf(views, 3))
                // Showing the controls also schedules them to hide again after five seconds;
                // hiding them by hand schedules nothing.
                Handler(Looper.getMainLooper()).postDelayed(HideControlsRunnable(binding, service, views), 5000L)
            } else {
                BaseServiceWrapper.setViewsVisible(false, *Arrays.copyOf(views, 3))
            }
            Unit
        }
        3 -> {
            val service = first as LiveStreamService
            val layout = second as LinearLayout
            val binding = third as OverlayBinding
            val manager = service.overlayManager.value
            // A tap on the layout that already has focus clears the focus and redraws the overlays
            // instead of toggling its close and expand buttons.
            if (manager.focusedView !== layout) {
                val ivClose: View = binding.primaryView as View
                val ivExpand: ImageView = binding.secondaryView as ImageView
                if (ivClose.visibility == View.GONE) {
                    BaseServiceWrapper.setViewsVisible(true, ivClose, ivExpand)
                    // This is the same five-second auto-hide as branch 2, here run through
                    // DelayedRefresh with selector 23.
                    Handler(Looper.getMainLooper()).postDelayed(DelayedRefresh(binding, service, 23), 5000L)
                } else {
                    BaseServiceWrapper.setViewsVisible(false, ivClose, ivExpand)
                }
            } else {
                manager.focusedView = null
                manager.refreshOverlays()
            }
            Unit
        }
        4 -> {
            (first as UnifiedBannerCallback).onAdLoaded(second as VungleBannerView, (third as VungleAdSize).height)
            Unit
        }
        5 -> {
            val adRequest = first as AdRequest2
            val adObject = second as AdObject<*, *, *, *>
            val placement = third as com.appodeal.ads.segments.e_2
            val type: AdType = adRequest.adType()
            // Impression id, ad unit name and demand source each get a fallback, so the params
            // never hold null there; absent names become empty strings.
            val impressionId = adRequest.impressionId ?: "00000000-0000-0000-0000-000000000000"
            val placementId = placement.a.toString()
            val adUnit = adObject.data
            val status = adUnit.status
            val adUnitName = adUnit.adUnitName ?: ""
            val demandSource = adObject.impressionLevelData?.demandSource ?: ""
            val ecpm = adUnit.ecpm
            val params = GeneralAdImpressionParams(type, impressionId, placementId, status, adUnitName, demandSource, ecpm)
            // The built event object is the result of this branch, not Unit, so the caller decides
            // what to do with it.
            AdImpressionEvent.AdViewRender(params)
        }
        6 -> {
            val adHolder = first as com.appodeal.ads.c1_2
            val nativeAd = second as com.appodeal.ads.nativead.a
            val data = third as ImpressionLevelData
            val loadedAd: r1_2 = adHolder.a
            // The native ad and the impression data are attached to the holder's loaded ad before
            // it is passed on to the object returned by c.
            loadedAd.r = nativeAd
            loadedAd.c(data)
            val registry = com.appodeal.ads.f0_2.c()
            val ad = adHolder.a
            registry.w(ad.a_4, ad)
            Unit
        }
        7 -> {
            val adContext = first as com.appodeal.ads.n0_2
            val adRequest = second as AdRequest2
            val adObject = third as AdObject<*, *, *, *>
            // A fixed message marks the case where the network's own onShow callback never came.
            // The error is passed on with a null third argument, and this branch returns null.
            val error = ShowError.SdkShowError("Ad network onShow callback wasn't triggered")
            adContext.g.d(adRequest, adObject, null, error)
            null
        }
        8 -> {
            val adRequest = first as AdRequest2
            val adObject = second as AdObject<*, *, *, *>
            val placement = third as com.appodeal.ads.segments.e_2
            val type: AdType = adRequest.adType()
            val impressionId = adRequest.impressionId ?: "00000000-0000-0000-0000-000000000000"
            val placementId = placement.a.toString()
            val adUnit = adObject.data
            val status = adUnit.status
            val adUnitName = adUnit.adUnitName ?: ""
            val demandSource = adObject.impressionLevelData?.demandSource ?: ""
            val ecpm = adUnit.ecpm
            // This builds the same impression params as branch 5, with the same fallbacks, and
            // returns a second AdViewRender event.
            val params = GeneralAdImpressionParams(type, impressionId, placementId, status, adUnitName, demandSource, ecpm)
            AdImpressionEvent.AdViewRender(params)
        }
        // The three captured strings are forwarded as they are, and the result of Log.a is
        // returned.
        9 -> Log.a(first as String, second as String, third as String)
        10 -> {
            val networks = first as List<*>
            val context = second as Context
            val scopeHolder = (third as AuthServiceConfiguration).holder as CoroutineScope
            val providers = ArrayList<Any>()
            // Each supported network adds at most one provider, since contains is checked once per
            // network, and MAX always comes before LEVEL_PLAY. For example, [LEVEL_PLAY] gives one
            // provider built with index 1, and a list with neither gives an empty list.
            if (networks.contains(q5_2.MAX)) {
                MolocoLogger.info("IlrdService", "Adding AppLovin as ILRD provider")
                providers.add(IlrdRevenueProvider(context, scopeHolder, 0))
            }
            if (networks.contains(q5_2.LEVEL_PLAY)) {
                MolocoLogger.info("IlrdService", "Adding IronSource as ILRD provider")
                providers.add(IlrdRevenueProvider(context, scopeHolder, 1))
            }
            // toList returns a read-only copy of the providers that were collected.
            providers.toList()
        }
        11 -> {
            val adapter = first as ShortsAdapter
            val item = second as ShortItem
            val binding = third as CameraOverlayBinding
            val fragment: Fragment = adapter.listener
            val anchor = binding.imageFour
            // The popup anchors to imageFour and uses the fragment's context, so the fragment must
            // be attached or requireContext throws.
            val menu = PopupMenu(fragment.requireContext(), anchor)
            // Item ids are 3, 4, 1 and 2, but the order values 0 to 3 fix the display order as
            // edit, more tools, share, delete. MenuItemClickListener has to switch on these ids,
            // not on the positions.
            menu.menu.add(0, 3, 0, R.string.shorts_menu_edit_short)
            menu.menu.add(0, 4, 1, R.string.shorts_menu_more_tools)
            menu.menu.add(0, 1, 2, R.string.share)
            menu.menu.add(0, 2, 3, R.string.delete)
            menu.setOnMenuItemClickListener(MenuItemClickListener(0, fragment, item))
            menu.show()
            Unit
        }
        12 -> {
            val activity = first as ShortsShareActivity
            val path = second as String
            val target = third as ShareTarget
            val targetName = target.name.lowercase(Locale.ROOT)
            activity.shareTo(path, targetName, target)
            Unit
        }
        13 -> {
            val renderContext = first as TemplateRenderer
            val timer = second as TimerSpec
            val text = third as String
            val style = timer.style
            // Branches 13 and 14 differ only in where the style comes from, a timer spec or a text
            // item. Both return the text's drawn width plus chip padding on each side.
            val measureText = with(ComponentHelper) { renderContext.createPaint(style, 1.0f) }.measureText(text)
            val chip = style.chip
            (if (chip != null) chip.px else 0.0f) * renderContext.scale * 2.0f + measureText
        }
        14 -> {
            val renderContext = first as TemplateRenderer
            val textItem = second as Text
            val text = third as String
            val style = textItem.style
            val measureText = with(ComponentHelper) { renderContext.createPaint(style, 1.0f) }.measureText(text)
            val chip = style.chip
            (if (chip != null) chip.px else 0.0f) * renderContext.scale * 2.0f + measureText
        }
        15 -> {
            val fragment: Fragment = first as PlatformListFragment
            val listener = second as SwitchingListener
            val model = third as PlatformModel
            // Nothing happens once the fragment is detached. The disconnect work itself runs on
            // the listener's target fragment, not on the fragment checked here.
            if (fragment.isAdded) {
                val listFragment = listener.target as PlatformListFragment
                when (model.name) {
                    "FACEBOOK_SERVER" -> {
                        val viewModel = listFragment.accountViewModel()
                        DiscoverSync.clearPlatformData(viewModel.getApplication<Application>(), "facebook")
                        // Local discover data is cleared first, then the disconnect runs in
                        // viewModelScope, so it outlives the fragment's view.
                        viewModel.viewModelScope.launch { viewModel.disconnectPlatform("FACEBOOK_SERVER") }
                        listFragment.clearUserForPlatform("FACEBOOK_SERVER")
                    }
                    "TWITCH_SERVER" -> {
                        val viewModel = listFragment.accountViewModel()
                        DiscoverSync.clearPlatformData(viewModel.getApplication<Application>(), "twitch")
                        val holder = viewModel.twitchAuth.saveAccountManager
                        holder.botUser = null
                        val editor: SharedPreferences.Editor = holder.sharedPreferencesImp.prefs.edit()
                        editor.putString("KEY_TWITCH_ACCESS_TOKEN", null)
                        // apply writes the cleared token in the background. The in-memory bot user
                        // is already null, so reads in this process see the sign-out at once.
                        editor.apply()
                        listFragment.clearUserForPlatform("TWITCH_SERVER")
                    }
                    "YOUTUBE_SERVER" -> {
                        val owner = listFragment.viewLifecycleOwner
                        // Launching in the view lifecycle scope cancels the YouTube sign-out
                        // collector when the fragment's view is destroyed.
                        owner.lifecycleScope.launch(block = ViewModelFlowCollector(listFragment, null, 0))
                    }
                    "RESTREAM_SERVER" -> {
                        val repository = listFragment.accountViewModel().restreamRepository
                        (repository.sessionManager as UserModelHolder).viewerUser = null
                        // The session's viewer user is cleared before the stored auth state is
                        // replaced with null, so nothing in memory still points to the old
                        // session.
                        repository.saveAuthState(null)
                        listFragment.clearUserForPlatform("RESTREAM_SERVER")
                    }
                    "CUSTOM_RTMP_SERVER" -> {
                        // Custom RTMP has nothing to sign out of, so choosing it opens the editor
                        // instead. Any other platform name does nothing here.
                        listFragment.openCustomRtmp()
                    }
                    else -> {}
                }
            }
            Unit
        }
        16 -> {
            val auth = first as Auth
            val broadcasterId = second as String
            val body = third as JSONObject
            // This targets the Twitch Helix schedule segment endpoint, with broadcaster_id sent as
            // a query parameter and the segment sent as a JSON body.
            val request = HttpRequestBuilder2("${PlatformServers.twitchApiServer}/helix/schedule/segment")
            request.addAllHeaders(
                mapOf(
                    "Client-ID" to auth.clientId,
                    "Authorization" to "Bearer " + auth.accessToken,
                    "Content-Type" to "application/json"
                )
            )
            request.addQuery("broadcaster_id", broadcasterId)
            request.setJsonBody(body)
            // The parsed JSON response is the result of this branch.
            HttpClient2(request).executeForJSONObject()
        }
        17 -> {
            (first as Function1<Any?, Any?>).invoke(
                ((second as List<*>)[((third as State<*>).value as Number).toInt()] as PricingPlan).key
            )
            Unit
        }
        18 -> {
            val videoId = first as String
            val context: Context = second as YouTubeVideoPlayerActivity
            val title = third as String
            // The short youtu.be link is built from the video id alone.
            val link = StringHelpers.concatStrings("https://youtu.be/", videoId)
            val intent = Intent("android.intent.action.SEND")
            intent.type = "text/plain"
            intent.putExtra("android.intent.extra.SUBJECT", title)
            // Both the title and the link go into the shared text, on separate lines, because many
            // targets ignore the subject extra.
            intent.putExtra("android.intent.extra.TEXT", title + "\n" + link)
            // createChooser with a null title always shows the system picker, even if the user has
            // a default app for text/plain.
            context.startActivity(Intent.createChooser(intent, null))
            Unit
        }
        19 -> {
            val job = first as Job?
            val context = second as Context
            val set = third as Set<*>
            // The job launched in DiscoverSync's scope is returned, so the caller can cancel or
            // join it.
            DiscoverSync.scope.launch(block = LiveTaskContinuation(job, context, set, null, 29))
        }
        20 -> {
            val model = first as PlatformModel
            val binding = second as SettingsItemBinding
            val listener = third as PlatformClickListener
            // A platform that is still syncing has no user yet
            if (model.syncing && model.user == null) {
                Toast.makeText(binding.root.context, R.string.home_account_loading_wait, Toast.LENGTH_SHORT).show()
            } else {
                // Only a platform whose account has loaded, or one that is not syncing, reaches
                // the click listener.
                listener.onPlatformClick(model)
            }
            Unit
        }
        21 -> {
            val context = first as Context
            val state = second as AddUiState
            val viewModel = third as SignInViewModel
            // The bitmaps are loaded for the state's main language, and ChannelCodeAction with
            // selector 1 receives the result on the view model.
            TextBitmaps.load(context, state.mainLanguage, ChannelCodeAction(viewModel, 1))
            Unit
        }
        22 -> {
            val context = first as Context
            val fragment = second as DiscoverMineFragment
            val item = third as SharedItem
            // The unshare is logged before the work starts, so the event is recorded even if the
            // hide later fails.
            Analytics.logEvent(context, "discover_unshare", "source" to "toggle")
            val viewModel = fragment.mineViewModel
            val doc: PromotionDoc = item.doc
            // launchConnect gets the hidden-toast string and a block that runs
            // PromotionDocCoroutine in mode 0 on the shared item's document.
            viewModel.launchConnect(R.string.discover_hidden_toast) { PromotionDocCoroutine(0, viewModel, doc).run() }
            Unit
        }
        23 -> {
            val fragment = first as AccountSheetFragment
            val platform = second as Platform
            val binding = third as AccountRowBinding
            val user: UserModel? = fragment.accountViewModel().accountSnapshot().getAccount(platform)
            // RTMP always opens the custom editor, whether or not an account exists for it.
            if (platform == Platform.RTMP) {
                fragment.openCustomRtmp()
            } else if (user == null) {
                // Not signed in: start the sign-in flow for this platform
                when (platform.ordinal) {
                    // Each ordinal is tied to the declaration order of Platform, so reordering the
                    // enum would send a platform to the wrong sign-in flow.
                    0 -> {
                        val fragmentManager = fragment.requireActivity().supportFragmentManager
                        // Showing a DialogFragment after state is saved throws
                        // IllegalStateException, so the dialog is skipped in that case.
                        if (!fragmentManager.isStateSaved) {
                            StreamTypeDialog().show(fragmentManager, "")
                        }
                    }
                    // The server name is sent as a fragment result under MANAGE_ACCOUNT_REQUEST,
                    // and the parent that listens for that key starts the sign-in.
                    1 -> MenuPresenter.sendResult(
                        MenuPresenter.bundleOf("SERVER" to "TWITCH_SERVER"), fragment, "MANAGE_ACCOUNT_REQUEST"
                    )
                    // If Facebook already has a login session, the account is switched in place
                    // rather than starting a fresh sign-in.
                    2 -> if (fragment.accountViewModel().facebookManager.isLoggedIn) {
                        if (!fragment.parentFragmentManager.isStateSaved) {
                            fragment.switchFacebookAccount()
                        }
                    } else {
                        MenuPresenter.sendResult(
                            MenuPresenter.bundleOf("SERVER" to "FACEBOOK_SERVER"), fragment, "MANAGE_ACCOUNT_REQUEST"
                        )
                    }
                    3 -> MenuPresenter.sendResult(
                        MenuPresenter.bundleOf("SERVER" to "KICK_SERVER"), fragment, "MANAGE_ACCOUNT_REQUEST"
                    )
                    // This ordinal also opens the custom editor, the same as the RTMP check above.
                    4 -> fragment.openCustomRtmp()
                    5 -> MenuPresenter.sendResult(
                        MenuPresenter.bundleOf("SERVER" to "RESTREAM_SERVER"), fragment, "MANAGE_ACCOUNT_REQUEST"
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                val rowStatus: TextView = binding.statusText
                val popup = AnchoredPopupMenu(fragment.requireContext(), rowStatus, 0)
                val menu: Menu = popup.menu
                // Sign out always appears, and the Facebook switch option is added first only for
                // Facebook. TaggedCallback 23 receives the item ids 1 and 2.
                if (platform == Platform.FACEBOOK) {
                    menu.add(0, 1, 0, R.string.account_sheet_switch_facebook)
                }
                menu.add(0, 2, 1, R.string.account_sheet_sign_out)
                popup.onMenuItemClickListener = TaggedCallback(23, fragment, platform)
                val helper = popup.popupHelper
                // A popup that is already showing is left as it is. Without an anchor the helper
                // cannot place the menu, so that case throws instead of showing.
                if (!helper.isShowing()) {
                    if (helper.anchorView == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    helper.showPopup(0, 0, false, false)
                }
            }
            Unit
        }
        // The three captured values are passed to e_2.a, and its result is returned.
        24 -> com.inmobi.media.e_2.a(first as Function0<*>, second as N0, third as Vg)
        // Kind 25 and the else branch both call em.a with the parser and em. The type of the third
        // argument, an IntRef versus a list, picks the overload.
        25 -> em.a(first as XmlPullParser, second as em, third as kotlin.jvm.internal.Ref.IntRef)
        else -> em.a(first as XmlPullParser, second as em, third as ArrayList<*>)
    }

}
