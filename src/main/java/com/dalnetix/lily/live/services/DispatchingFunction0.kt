/*
 * Bundles several unrelated zero-argument actions into one function object: the constructors store
 * four untyped arguments and a case index, and invoke() casts the arguments back to the types that
 * case expects and runs it. The cases toggle floating overlay controls with a delayed auto-hide,
 * save a chosen streaming server, run a token-guarded repository request, send a schedule segment
 * request, load an HTML player into a web view, re-share a discover item, find the smallest
 * qualifying position near an overlay, and record a timed reward unlock. The caller must pair
 * caseIndex with arguments of matching types and order, or the casts throw ClassCastException when
 * invoke() runs. Only case 0 uses the shared main-thread handler; no other case keeps state
 * between calls.
 */
package com.dalnetix.lily.live.services

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.core.os.HandlerCompat
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.segments.k_2
import com.moloco.sdk.internal.services.init.d_2
import ih.KickRepository
import app.kick.TokenManager
import app.live.stream.Auth
import app.live.stream.IdListLambda
import app.live.stream.TokenRequestBlock
import app.util2.RangeFactory
import rf.HttpClient2
import app.live.dialog2.LiveActionDispatcher
import app.render.PlayerChromeClient
import app.discover3.DiscoverMineFragment
import app.discover3.PromotionDocCoroutine
import app.discover3.SlotUi
import app.discover4.SharedItem
import app.live.ui2.PillOverlayView
import ads.parse.SelectorFunction
import ads.FloatBoundFunction
import app.graphics.blend.ToastHelper
import o80.AppContext
import gh.CameraLiveLauncher
import of.Analytics
import wo.YouTubePlayerContainer
import to.PlayerInitCallback
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * What arg0 to arg3 hold depends entirely on caseIndex; the secondary constructors reorder their
 * parameters so that, for cases 0, 1 and 2, the service always lands in arg3.
 */
class DispatchingFunction0(val arg0: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?, val caseIndex: Int) : () -> Any? {

    private companion object {
        /**
         * Shared by every instance and bound to the main looper, so delayed hides run on the UI
         * thread; case 0 posts with ivSettings as the token, so it cancels only the hides queued
         * for that same icon.
         */
        val hideHandler = Handler(Looper.getMainLooper())
    }

    /**
     * Case 1: the text view is passed before the service but stored in arg2, with the service in
     * arg3, matching the casts in invoke().
     */
    constructor(
        view: View,
        radioGroup: RadioGroup,
        service: DefaultRecorderService,
        tvServerName: TextView,
    ) : this(view, radioGroup, tvServerName, service, 1)

    /**
     * Case 0: every parameter may be null, and a null ivSettings fails the GONE test, so invoke()
     * takes the hide branch.
     */
    constructor(
        ivSettings: ImageView?,
        service: DefaultRecorderService?,
        cameraOverlay: ImageView?,
        closeIcon: ImageView?,
    ) : this(ivSettings, cameraOverlay, closeIcon, service, 0)

    /**
     * Case 2: ivSettings must be non-null by the time invoke() runs, because that case casts arg0
     * to a non-null ImageView.
     */
    constructor(
        service: ScreenStreamService?,
        ivSettings: ImageView?,
        cameraOverlay: ImageView?,
        closeIcon: ImageView?,
    ) : this(ivSettings, cameraOverlay, closeIcon, service, 2)

    /**
     * Any caseIndex other than 0 to 7 reaches the last branch, the reward unlock, rather than
     * being rejected.
     */
    override operator fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val ivSettings = arg0 as ImageView?
                val service = arg3 as DefaultRecorderService?
                val cameraOverlay = arg1 as ImageView?
                val closeIcon = arg2 as ImageView?

                if (ivSettings?.visibility == View.GONE) {
                    // Showing the controls schedules a hide 5000 ms later; any earlier pending hide
                    // for these controls is cancelled first.
                    DefaultRecorderService.setViewsVisible(true, ivSettings, cameraOverlay, closeIcon)
                    hideHandler.removeCallbacksAndMessages(ivSettings)
                    // The token overload of postDelayed is what lets
                    // removeCallbacksAndMessages(ivSettings) above find this runnable on a later
                    // tap.
                    HandlerCompat.postDelayed(hideHandler, {
                        DefaultRecorderService.setViewsVisible(false, ivSettings, cameraOverlay, closeIcon)
                    }, ivSettings, 5000)
                } else {
                    // Hiding here leaves any delayed hide already queued; when it fires it only
                    // re-applies the hidden state.
                    DefaultRecorderService.setViewsVisible(false, ivSettings, cameraOverlay, closeIcon)
                }
                return Unit
            }
            1 -> {
                // The receiver is the picker view itself, so findViewById searches inside it and
                // removeView below removes it.
                with(arg0 as View) {
                    val radioGroup = arg1 as RadioGroup
                    val service = arg3 as DefaultRecorderService
                    val tvServerName = arg2 as TextView

                    // A button must be checked: RadioGroup reports -1 when none is, and no view
                    // has that id.
                    val selectedRadioButton =
                        findViewById<RadioButton>(radioGroup.checkedRadioButtonId)
                    val selectedOptionText = selectedRadioButton.text.toString()
                    // The checked button's label is compared with each localized name string from
                    // top to bottom and the first match gives the URL; for example, the button
                    // labelled with twitch_name_paris yields twitch_url_paris, and a label
                    // matching no entry gives null.
                    val serverUrl = when (selectedOptionText) {
                        service.resources.getString(R.string.twitch_name_hongkong) -> service.resources.getString(R.string.twitch_url_hongkong)
                        service.resources.getString(R.string.twitch_name_seoul) -> service.resources.getString(R.string.twitch_url_seoul)
                        service.resources.getString(R.string.twitch_name_singarpore) -> service.resources.getString(R.string.twitch_url_singarpore)
                        service.resources.getString(R.string.twitch_name_taiwan) -> service.resources.getString(R.string.twitch_url_taiwan)
                        service.resources.getString(R.string.twitch_name_japan) -> service.resources.getString(R.string.twitch_url_tokyo)

                        service.resources.getString(R.string.twitch_name_sydney) -> service.resources.getString(R.string.twitch_url_sydney)

                        service.resources.getString(R.string.twitch_name_vienna) -> service.resources.getString(R.string.twitch_url_vienna)
                        service.resources.getString(R.string.twitch_name_copenhagen) -> service.resources.getString(R.string.twitch_url_copenhagen)
                        service.resources.getString(R.string.twitch_name_prague) -> service.resources.getString(R.string.twitch_url_prague)
                        service.resources.getString(R.string.twitch_name_helsikin) -> service.resources.getString(R.string.twitch_url_helsinki)
                        service.resources.getString(R.string.twitch_name_marseille) -> service.resources.getString(
                            R.string.twitch_url_marseille
                        )

                        service.resources.getString(R.string.twitch_name_paris) -> service.resources.getString(R.string.twitch_url_paris)
                        service.resources.getString(R.string.twitch_name_berlin) -> service.resources.getString(R.string.twitch_url_berlin)
                        service.resources.getString(R.string.twitch_name_frankfurt) -> service.resources.getString(R.string.twitch_url_frankfurt)
                        service.resources.getString(R.string.twitch_name_milan) -> service.resources.getString(R.string.twitch_url_milan)
                        service.resources.getString(R.string.twitch_name_amsterdam) -> service.resources.getString(R.string.twitch_url_amsterdam)
                        service.resources.getString(R.string.twitch_name_oslo) -> service.resources.getString(R.string.twitch_url_oslo)
                        service.resources.getString(R.string.twitch_name_warsaw) -> service.resources.getString(R.string.twitch_url_warsaw)
                        service.resources.getString(R.string.twitch_name_lisbon) -> service.resources.getString(R.string.twitch_url_libson)
                        service.resources.getString(R.string.twitch_name_madrid) -> service.resources.getString(R.string.twitch_url_madrid)
                        service.resources.getString(R.string.twitch_name_stockholm) -> service.resources.getString(R.string.twitch_url_stockholm)

                        service.resources.getString(R.string.twitch_name_london) -> service.resources.getString(R.string.twitch_url_london)
                        service.resources.getString(R.string.twitch_name_quebec) -> service.resources.getString(R.string.twitch_url_quebec)
                        service.resources.getString(R.string.twitch_url_queretaro) -> service.resources.getString(R.string.twitch_url_queretaro)
                        service.resources.getString(R.string.twitch_name_toronto) -> service.resources.getString(R.string.twitch_url_toronto)

                        service.resources.getString(R.string.twitch_name_salt_lake) -> service.resources.getString(R.string.twitch_url_saltlake)
                        service.resources.getString(R.string.twitch_name_seattle) -> service.resources.getString(R.string.twitch_url_seattle)

                        service.resources.getString(R.string.twitch_name_argentina) -> service.resources.getString(R.string.twitch_url_argentina)
                        service.resources.getString(R.string.twitch_name_chile) -> service.resources.getString(R.string.twitch_url_chile)
                        service.resources.getString(R.string.twitch_name_medellin) -> service.resources.getString(
                            R.string.twitch_url_medellin
                        )

                        service.resources.getString(R.string.twitch_name_lima) -> service.resources.getString(R.string.twitch_url_lima)
                        service.resources.getString(R.string.twitch_name_riodejaneiro) -> service.resources.getString(
                            R.string.twitch_url_riodejaneiro
                        )
                        service.resources.getString(R.string.twitch_name_saopaulo) -> service.resources.getString(
                            R.string.twitch_url_saopaulo
                        )

                        service.resources.getString(R.string.twitch_name_dallas) -> service.resources.getString(R.string.twitch_url_dallas)
                        service.resources.getString(R.string.twitch_name_denver) -> service.resources.getString(R.string.twitch_url_denver)
                        service.resources.getString(R.string.twitch_name_houston) -> service.resources.getString(R.string.twitch_url_houston)
                        service.resources.getString(R.string.twitch_name_ashburn) -> service.resources.getString(R.string.twitch_url_ashburn)
                        service.resources.getString(R.string.twitch_name_chicago) -> service.resources.getString(R.string.twitch_url_chicago)
                        service.resources.getString(R.string.twitch_name_miami) -> service.resources.getString(R.string.twitch_url_miami)
                        service.resources.getString(R.string.twitch_name_newyork) -> service.resources.getString(R.string.twitch_url_newyork)
                        service.resources.getString(R.string.twitch_name_losangeles) -> service.resources.getString(R.string.twitch_url_losangeles)
                        service.resources.getString(R.string.twitch_name_phoenix) -> service.resources.getString(R.string.twitch_url_phoenix)
                        service.resources.getString(R.string.twitch_name_portland) -> service.resources.getString(R.string.twitch_url_portland)
                        service.resources.getString(R.string.twitch_name_sanfracisco) -> service.resources.getString(R.string.twitch_url_sanfracisco)
                        service.resources.getString(R.string.twitch_name_sanjose) -> service.resources.getString(R.string.twitch_url_sanfracisco)


                        else -> null // Handle unknown option

                    }
                    // A null URL passed to putString removes the key, while the name is still
                    // saved.
                    service.sharedPreferences.edit().putString("TWITCH_SERVER_URL", serverUrl)
                        .apply()
                    service.sharedPreferences.edit().putString("TWITCH_SERVER_NAME", selectedOptionText)
                        .apply()
                    tvServerName.text = selectedOptionText
                    // The view must have been added through this service's windowManager for the
                    // removal to succeed.
                    service.windowManager.removeView(this)
                    return Unit
                }
            }
            2 -> {
                val service = arg3 as ScreenStreamService?
                val ivSettings = arg0 as ImageView
                val cameraOverlay = arg1 as ImageView?
                val closeIcon = arg2 as ImageView?

                if (ivSettings.visibility == View.GONE) {
                    // Same toggle as case 0, except the hide is posted without a token on a new
                    // main-looper Handler, so nothing here cancels it.
                    ScreenStreamService.setViewsVisible(true, ivSettings, cameraOverlay, closeIcon)
                    Handler(Looper.getMainLooper()).postDelayed({
                        ScreenStreamService.setViewsVisible(false, ivSettings, cameraOverlay, closeIcon)
                    }, 5000)
                } else {
                    ScreenStreamService.setViewsVisible(false, ivSettings, cameraOverlay, closeIcon)
                }
                // Returns null where case 0 returns Unit; neither carries a result.
                return null
            }
            3 -> {
                // Run the request through the token manager so it gets a valid token
                val repository = arg0 as KickRepository
                // The manager is read from the repository and cast; arg1, arg2 (which may be null)
                // and arg3 go into TokenRequestBlock in that order, and withValidToken's result is
                // this case's return value.
                return (repository.tokenManager as TokenManager).withValidToken(
                    TokenRequestBlock(
                        repository,
                        arg1 as String,
                        arg2 as Long?,
                        arg3 as List<String>,
                    )
                )
            }
            4 -> {
                val auth = arg0 as Auth
                val broadcasterId = arg1 as String
                val segmentId = arg2 as String
                val json = arg3 as JSONObject

                // The request carries the client id and a Bearer access token from auth,
                // broadcaster_id and id as query parameters, and the given JSON object as the
                // body.
                val builder = RangeFactory.create("https://api.twitch.tv/helix/schedule/segment")
                builder.setHeaders(
                    mapOf(
                        "Client-ID" to auth.clientId,
                        "Authorization" to "Bearer ${auth.accessToken}",
                        "Content-Type" to "application/json"
                    )
                )
                builder.addQueryParameter("broadcaster_id", broadcasterId)
                builder.addQueryParameter("id", segmentId)
                builder.setJsonBody(json)
                // The parsed JSONObject response is returned directly as this case's result.
                return HttpClient2(builder).executeForJSONObject()
            }
            5 -> {
                val player = arg0 as YouTubePlayerContainer
                val options = arg1 as k_2
                val videoId = arg2 as String?
                val callback = arg3 as PlayerInitCallback

                // Set up the player web view and its JavaScript bridges
                val webView = player.webViewPlayer
                // Set before loadDataWithBaseURL below, so the listener is attached before the
                // page starts loading.
                webView.initListener = LiveActionDispatcher(callback, 8)
                val settings = webView.settings
                settings.javaScriptEnabled = true
                // Playback may start without a user gesture, and LOAD_DEFAULT keeps the WebView's
                // normal caching.
                settings.mediaPlaybackRequiresUserGesture = false
                settings.cacheMode = WebSettings.LOAD_DEFAULT
                // addJavascriptInterface only takes effect for pages loaded afterwards, so both
                // bridges must be added before the load below; these names are how the page's
                // script reaches them.
                webView.addJavascriptInterface(webView.playerBridge, "YouTubePlayerBridge")
                webView.addJavascriptInterface(webView.playerCallbacks, "YouTubePlayerCallbacks")

                // After the raw template is read, a null videoId puts the bare word undefined in
                // place of the id, and the player vars placeholder receives options.toString().
                val html = webView.resources
                    .openRawResource(R.raw.ayp_youtube_player)
                    .use { stream: InputStream ->
                        try {
                            // Lines are collected into result and joined with newlines; any
                            // exception while reading becomes a RuntimeException without the
                            // original cause, and use closes the stream either way.
                            val reader = BufferedReader(InputStreamReader(stream, "utf-8"))
                            val result = ArrayList<String>()
                            CameraLiveLauncher.forEachLine(reader, IdListLambda(result, 2))
                            result.joinToString("\n")
                        } catch (e: Exception) {
                            throw RuntimeException("Can't parse HTML file.")
                        }
                    }
                    .replace(
                        "<<injectedVideoId>>",
                        // wrap the String in single‑quotes so JS sees 'VIDEO_ID'
                        videoId?.let { '\''.toString() + it + '\'' } ?: "undefined",
                        /* ignoreCase = */ false
                    ).replace(
                        "<<injectedPlayerVars>>",
                        options.toString(),
                        /* ignoreCase = */ false
                    )

                // The page is loaded under the origin value read from options rather than under an
                // empty base URL.
                webView.loadDataWithBaseURL(
                    options.b.getString("origin"),
                    html,
                    "text/html",
                    "utf-8",
                    /* historyUrl = */ null
                )

                webView.webChromeClient = PlayerChromeClient(webView, 4)
                return Unit
            }


            // Logs a re-share event tagged with the slot's platform, then has the fragment's view
            // model launch PromotionDocCoroutine for this item's doc, passing the shared toast
            // string.
            6 -> with(arg3 as SharedItem) {
                val context = arg0 as Context
                val slot = arg1 as SlotUi
                val activityCallback = arg2 as DiscoverMineFragment

                // Track analytics
                Analytics.logEvent(context, "discover_share_again", arrayOf(
                    "platform" to slot.platform
                ))

                // Delegate back to ViewModel
                val viewModel = activityCallback.getMineViewModel()
                viewModel.launchConnect(
                    R.string.discover_shared_toast,
                    PromotionDocCoroutine(viewModel, doc, null, 1)
                )
                return Unit
            }

            7 -> {
                val anchorView = arg0 as ViewGroup
                val pillView = arg1 as PillOverlayView
                val vertical = arg2 as List<*>
                val activity = arg3 as CameraLiveActivity

                // For a 1080x1920 anchor, startX is 540 and thresholdY is 768.0; startX is used
                // only when filtering child views, while thresholdY bounds candidates from both
                // sources.
                val startX = anchorView.width / 2
                val thresholdY = anchorView.height * 0.4f

                val overlayLocation = IntArray(2)
                // overlayLocation[1] is the pill's top edge in screen coordinates and is used only
                // when mapping the vertical list entries.
                pillView.getLocationOnScreen(overlayLocation)
                val overlayTopY = overlayLocation[1]

                // Smallest position among the matching child views and list entries
                val minimum = ((0 until anchorView.childCount).asSequence()
                    .map(anchorView::getChildAt)
                    .filter(d_2(pillView, 11, activity, anchorView))
                    .filter(IntBoundFunction(startX, 4))
                    .map(SelectorFunction(8)) +
                        vertical.asSequence()
                            .filter(SelectorFunction(9))
                            .map(IntBoundFunction(overlayTopY, 5)))
                    .filter(FloatBoundFunction(thresholdY, 4))
                    .minOrNull()
                // Null when no child or list entry passes the filters; otherwise the smallest
                // value, as a Float.
                return minimum?.toFloat()
            }

            else -> with(arg0 as CameraLiveActivity) {
                val contentId = arg1 as String
                val allow = arg2 as () -> Unit
                val denied = arg3 as () -> Unit
                // ─── 1) If no network, show the check_network toast and exit ───
                if (!ToastHelper.isNetworkAvailable(this)) {
                    ToastHelper.showToast(
                        this,
                        getString(R.string.check_network),

                        )
                    return Unit
                }

                // ─── 2) Otherwise, try showing an interstitial ad ───
                val isLite = !getSharedPreferencesImp().isRemoveAds()

                // An ad is tried only for users who have not removed ads and only when Appodeal
                // reports that one can be shown for this placement; otherwise the flow continues
                // without an ad.
                if (isLite && Appodeal.canShow(
                        3,
                        "inter_reward_fallback"
                    )
                ) {
                    AppContext.LogHolder.debug(
                        contentId,

                        )
                    // Nothing waits for the ad to finish, so the unlock is recorded and both
                    // callbacks run right after this call returns.
                    Appodeal.show(
                        this,
                        3,
                        "inter_reward_fallback"
                    )
                }

                // ─── 3) Record a 4‑hour unlock for this feature ───
                val unlockDurationMs = 4 * 60 * 60 * 1_000L  // 4 hours in ms

                // At currentTimeMillis 1,000,000 the deadline is 1,000,000 + 14,400,000 =
                // 15,400,000; the key ends with contentId, so each item keeps its own deadline and
                // a repeat call overwrites it.
                val until = System.currentTimeMillis() + unlockDurationMs
                getSharedPreferencesImp()
                    .apply {
                        // core-ktx edit applies asynchronously by default, so the value is saved
                        // without blocking this thread.
                        prefs.edit { putLong("reward_unlock_until_$contentId", until) }
                    }

                // Both callbacks run, allow first and then denied, on every path past the network
                // check; with no network, neither runs.
                allow()
                denied()
                return Unit
            }
        }
    }
}
