/*
 * Routes a tapped list row to one of three handlers chosen by the constructor's kind, casting
 * target to the type that handler needs. For kind 0 the target is the main activity. The tapped
 * position picks a streaming destination, and the spinner's selected mode text picks which
 * activity, recording service or dialog starts for it. Each destination first checks for the
 * sign-in, token or saved preferences it needs. When one is missing, it opens a sign-in intent,
 * web view, picker or input dialog instead. Kind 1 handles a MaterialSpinner's own drop-down, and
 * any other kind passes a bounds-checked array element to a c_2 target.
 */
package app.live.menu

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import app.live.dialog2.AskDrawOverlayDialogFragment
import app.live.dialog2.InputDialog
import app.live.stream.TwitchAuthUrls
import app.live.ui.MultiServerDialog
import app.ui6.StringHelpers
import alerts.AlertHelper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.WebviewActivity
import com.dalnetix.lily.live.activities.camera.CustomRtmpActivity
import com.dalnetix.lily.live.activities.camera.RecordLocalActivity
import com.dalnetix.lily.live.activities.camera.RestreamActivity
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity
import com.dalnetix.lily.live.activities.camera.WowzaStreamActivity
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity
import com.dalnetix.lily.live.activities.main.MainActivity
import com.dalnetix.lily.live.activities.mp4.CustomRtmpMp4Activity
import com.dalnetix.lily.live.activities.mp4.RestreamMp4Activity
import com.dalnetix.lily.live.activities.mp4.TwitchMp4Activity
import com.dalnetix.lily.live.activities.mp4.WowzaMp4Activity
import com.dalnetix.lily.live.activities.mp4.YoutubeMp4Activity
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaredrummler.materialspinner.MaterialSpinner
import net.rdrei.android.dirchooser.c_2
import androidx.appcompat.app.AlertDialog
import java.io.File
import java.util.Arrays

/**
 * target is typed Any and kind decides how it is cast, so a listener built with a kind that does
 * not match its target's type throws ClassCastException on the first tap.
 */
class MenuItemClickListener(val target: Any, val kind: Int) :
    AdapterView.OnItemClickListener {
    /**
     * position is the tapped row's index and drives the destination choice for kind 0 and the
     * selection for the other kinds; parent, view and id are never read.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val activity: MainActivity = target as MainActivity
                val modeArray = activity.modeSpinner.getItems<String>()
                // liveMode is the spinner's selected text, compared below against "CAMERA LIVE",
                // "SCREEN LIVE" and "MP4 FILE LIVE"; with any other text, most destinations do
                // nothing once their setup checks pass.
                val liveMode: String = StringHelpers.getSpinnerSelectedText(
                    activity.modeSpinner,
                    modeArray
                )
                // Position 6 goes ahead even when there is no network. Every other position
                // shows the network toast instead.
                if (ToastHelper.isNetworkAvailable(activity) || position == 6) {
                    // Only screen mode goes through the overlay-permission check first; camera,
                    // MP4 and other modes skip straight to the broadcast check in the outer else
                    // further down.
                    if (liveMode.equals("SCREEN LIVE")) {
                        // Without overlay permission only the explanation dialog is shown and
                        // nothing else runs on this tap, so the user has to tap again after
                        // granting it.
                        if (!MainActivity.canDrawOverlay(activity)) {
                            AskDrawOverlayDialogFragment().show(
                                activity.supportFragmentManager,
                                "AskDrawOverlayDialog"
                            )
                        } else if (activity.billingManager.screenBroadcastOn) {
                            // A screen broadcast that is already on blocks every destination here,
                            // local recording included, and shows only this message.
                            AlertHelper.show(
                                activity,
                                activity.getString(R.string.screen_broadcast_on_message)
                            )
                        } else {
                            // Inside this branch liveMode is always "SCREEN LIVE", so only the
                            // screen arm of the checks below can match; any exception they throw
                            // is recorded in Crashlytics and the tap still goes on to the
                            // destination switch.
                            try {
                                if (liveMode.equals("CAMERA LIVE")) {
                                    Arrays.asList(
                                        *arrayOf(
                                            "vlog",
                                            "event",
                                            "show",
                                            "camera",
                                            "vlogger"
                                        )
                                    )
                                } else if (liveMode.equals("SCREEN LIVE")) {
                                    Arrays.asList(
                                        *arrayOf(
                                            "game",
                                            "gaming",
                                            "gamer",
                                            "free fire",
                                            "pubg",
                                            "game live",
                                            "screen"
                                        )
                                    )
                                } else if (liveMode.equals("MP4 FILE LIVE")) {
                                    Arrays.asList(
                                        *arrayOf(
                                            "movie",
                                            "film",
                                            "music",
                                            "entertainment",
                                            "video"
                                        )
                                    )
                                }
                            } catch (e: Exception) {
                                FirebaseCrashlytics.getInstance().recordException(e)
                            }
                            // Positions map to destinations: 0 the YouTube activities, 1 Twitch, 2
                            // Facebook, 3 multi-server, 4 Restream, 5 custom RTMP, 6 local
                            // recording, 7 Wowza; any other position falls into the empty else and
                            // does nothing.
                            when (position) {
                                0 -> {
                                    Arrays.asList("youtube", "youtuber")
                                    // With no account the billing manager's sign-in intent is
                                    // launched for a result with request code 0, and no stream
                                    // starts on this tap; the result goes to the activity's
                                    // onActivityResult.
                                    if (activity.billingManager.getAccount() == null) {
                                        activity.startActivityForResult(
                                            activity.billingManager.createSignInIntent(),
                                            0
                                        )
                                    } else if (liveMode.equals("CAMERA LIVE")) {
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                YoutubeStreamActivity::class.java
                                            )
                                        )
                                    } else if (liveMode.equals("SCREEN LIVE")) {
                                        // In screen mode no activity opens; the activity's
                                        // recording service is started with a server key, and each
                                        // destination's screen arm passes its own key.
                                        activity.startRecordingService("YOUTUBE_SERVER")
                                    } else if (liveMode.equals("MP4 FILE LIVE")) {
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                YoutubeMp4Activity::class.java
                                            )
                                        )
                                    }
                                }

                                1 -> {
                                    Arrays.asList("twitch")
                                    // Twitch needs both a token and a saved server URL, checked in
                                    // that order; with no token the web view opens the
                                    // authorisation URL built from the client id, with SERVER and
                                    // LIVE_MODE extras naming this destination and mode.
                                    if (activity.billingManager.accessToken == null) {
                                        var intent = Intent(activity, WebviewActivity::class.java)
                                        intent.putExtra(
                                            "WEBVIEW_URL",
                                            TwitchAuthUrls.buildAuthUrl(Givens.twitchClientId)
                                        )
                                        intent.putExtra("SERVER", "TWITCH_SERVER")
                                        intent.putExtra("LIVE_MODE", liveMode)
                                        // Plain startActivity is used, so no result from the web
                                        // view comes back to this listener.
                                        activity.startActivity(intent)
                                    } else if (activity.preferences
                                            .getString("TWITCH_SERVER_URL", null) == null
                                    ) {
                                        // When a token exists but no server URL is saved, the server picker
                                        // takes over with the preferences and mode.
                                        TwitchServerPicker.show(
                                            activity,
                                            activity.preferences,
                                            liveMode
                                        )
                                    } else if (liveMode.equals("CAMERA LIVE")) {
                                        // Once both token and URL exist, the mode picks the Twitch
                                        // screen or service; a mode text other than the three
                                        // known ones leads to nothing.
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                TwitchStreamActivity::class.java
                                            )
                                        )
                                    } else if (liveMode.equals("SCREEN LIVE")) {
                                        activity.startRecordingService("TWITCH_SERVER")
                                    } else if (liveMode.equals("MP4 FILE LIVE")) {
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                TwitchMp4Activity::class.java
                                            )
                                        )
                                    }
                                }

                                2 -> {
                                    Arrays.asList("facebook")
                                    // The token may be null, expired, or missing permissions; the
                                    // branches below test those cases in a fixed order, and the
                                    // first match wins.
                                    val accessToken: AccessToken? =
                                        AccessToken.getCurrentAccessToken()
                                    // Logged in means a token exists and it has not expired.
                                    val isFbLoggedIn =
                                        accessToken != null && !accessToken.isExpired
                                    // First case: a token without publish_video, expired or not,
                                    // starts a login asking for publish_video plus the three page
                                    // permissions. For example, a token whose permission set is
                                    // empty takes this branch.
                                    if (accessToken != null && !accessToken.permissions.contains("publish_video")) {
                                        // The login behaviour is set before logIn so that this
                                        // request tries native login first and falls back when it
                                        // is not available.
                                        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
                                        // Nothing else runs after logIn on this tap; no stream is
                                        // started from this branch.
                                        LoginManager.getInstance().logIn(
                                            activity,
                                            Arrays.asList(
                                                "publish_video",
                                                "pages_show_list",
                                                "pages_read_engagement",
                                                "pages_manage_posts"
                                            )
                                        )
                                    } else {
                                        // Second case: publish_video is present but at least one
                                        // page permission is missing. For example, a token holding
                                        // publish_video and pages_show_list but not
                                        // pages_read_engagement makes the inner conjunction false,
                                        // so this branch runs.
                                        if (accessToken != null
                                            && !(accessToken.permissions.contains("pages_show_list")
                                                    && accessToken.permissions.contains("pages_read_engagement")
                                                    && accessToken.permissions.contains("pages_manage_posts"))
                                        ) {
                                            // The GET to /me asks for the user's id, name and
                                            // picture; PageAccountsCallback is built with the
                                            // activity, the mode, the login flag computed above
                                            // and 0.
                                            val request = GraphRequest(
                                                AccessToken.getCurrentAccessToken(),
                                                "/me?fields=id,name,picture",
                                                null,
                                                HttpMethod.GET,
                                                PageAccountsCallback(
                                                    activity,
                                                    liveMode,
                                                    isFbLoggedIn,
                                                    0
                                                )
                                            )
                                            // executeAsync() sends the request, and what follows happens in
                                            // the callback.
                                            request.executeAsync()
                                        } else if (isFbLoggedIn) {
                                            // Third case: all four permissions are held and the
                                            // token has not expired, so the activity starts the
                                            // live for the selected mode directly.
                                            activity.startSelectedLive(liveMode)
                                        } else {
                                            // Last case covers a null token, or an expired token
                                            // holding all four permissions; both get the long
                                            // login-instruction toast.
                                            Toast.makeText(
                                                activity,
                                                activity.resources.getString(R.string.instruction_facebook_login),
                                                Toast.LENGTH_LONG
                                            ).show()
                                            // After the toast, an expired token is
                                            // logged out, so the next tap starts clean.
                                            if (accessToken != null && accessToken.isExpired) {
                                                LoginManager.getInstance().logOut()
                                            }
                                        }
                                    }
                                }

                                3 -> {
                                    // Multi-server is offered only for camera and screen modes;
                                    // the dialog receives the mode under the "stream_mode"
                                    // argument key.
                                    if (liveMode.equals("CAMERA LIVE") || liveMode.equals("SCREEN LIVE")) {
                                        val dialog = MultiServerDialog()
                                        dialog.arguments = bundleOf(
                                            "stream_mode" to liveMode
                                        )
                                        dialog.show(activity.supportFragmentManager, "MultiDialog")
                                    } else {
                                        // MP4 or any other mode ends here with the
                                        // multi_live_support alert and starts nothing.
                                        AlertHelper.show(
                                            activity,
                                            activity.getString(R.string.multi_live_support)
                                        )
                                    }
                                }

                                4 -> {
                                    // Restream is gated only on the billing manager's restream
                                    // value; when it is null the web view opens the configured
                                    // Restream URL with RESTREAM_SERVER and the mode as extras.
                                    if (activity.billingManager.restream == null) {
                                        val intent = Intent(activity, WebviewActivity::class.java)
                                        intent.putExtra("WEBVIEW_URL", Givens.restreamUrl)
                                        intent.putExtra("SERVER", "RESTREAM_SERVER")
                                        intent.putExtra("LIVE_MODE", liveMode)
                                        // As with Twitch, the web view is started without a
                                        // result, so this listener never learns its outcome.
                                        activity.startActivity(intent)
                                    } else if (liveMode.equals("CAMERA LIVE")) {
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                RestreamActivity::class.java
                                            )
                                        )
                                    } else if (liveMode.equals("SCREEN LIVE")) {
                                        activity.startRecordingService("RESTREAM_SERVER")
                                    } else if (liveMode.equals("MP4 FILE LIVE")) {
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                RestreamMp4Activity::class.java
                                            )
                                        )
                                    }
                                }

                                5 -> {
                                    // TextUtils.isEmpty is true for both null and an empty string,
                                    // so a missing or empty URL or stream key opens the input
                                    // dialog. For example, a saved URL with no saved stream key
                                    // still shows the dialog.
                                    if (TextUtils.isEmpty(
                                            activity.preferences
                                                .getString("CUSTOM_RTMP_URL", null)
                                        ) || TextUtils.isEmpty(
                                            activity.preferences.getString(
                                                "CUSTOM_RTMP_STREAMKEY",
                                                null
                                            )
                                        )
                                    ) {
                                        val dialog = InputDialog(
                                            activity,
                                            "CUSTOM_RTMP_SERVER",
                                            liveMode,
                                            activity.preferences
                                        )
                                        // ColorDrawable(0) is a fully transparent colour, so the
                                        // dialog window's background is cleared before show(); the
                                        // !! throws if the dialog has no window.
                                        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                                        dialog.show()
                                    } else if (liveMode.contains("CAMERA LIVE")) {
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                CustomRtmpActivity::class.java
                                            )
                                        )
                                    } else if (liveMode.contains("SCREEN LIVE")) {
                                        activity.startRecordingService("CUSTOM_RTMP_SERVER")
                                    } else if (liveMode.contains("MP4 FILE LIVE")) {
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                CustomRtmpMp4Activity::class.java
                                            )
                                        )
                                    }
                                }

                                // A result other than 0 (PERMISSION_GRANTED) means write storage
                                // is not granted; the request then goes out with code 3000, the
                                // answer arrives in the activity's onRequestPermissionsResult, and
                                // nothing starts on this tap.
                                6 -> if (ContextCompat.checkSelfPermission(
                                        activity,
                                        "android.permission.WRITE_EXTERNAL_STORAGE"
                                    ) != 0
                                ) {
                                    // Request code 3000 is what lets the activity tell this
                                    // permission answer apart from its other requests.
                                    ActivityCompat.requestPermissions(
                                        activity, arrayOf<String>(
                                            "android.permission.WRITE_EXTERNAL_STORAGE"
                                        ), 3000
                                    )
                                } else if (liveMode.equals("CAMERA LIVE")) {
                                    // With permission held, camera mode records locally in its own
                                    // activity; MP4 mode or any other mode text does nothing at
                                    // this position.
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            RecordLocalActivity::class.java
                                        )
                                    )
                                } else if (liveMode.equals("SCREEN LIVE")) {
                                    // Screen mode shows a cancellable dialog whose two buttons
                                    // share one listener class, built with this listener plus 1
                                    // for the positive button and 0 for the negative one.
                                    AlertDialog.Builder(activity).setTitle("Acme Capture App")
                                        .setMessage(
                                            activity.resources.getString(R.string.recommend_recorder_message)
                                        )
                                        .setCancelable(true)
                                        .setPositiveButton(
                                            activity.getString(R.string.go_to_play_store),
                                            ScreenRecordDialogClickListener(
                                                this,
                                                1
                                            )
                                        )
                                        .setNegativeButton(
                                            activity.getString(R.string.continue_live_event_button),
                                            ScreenRecordDialogClickListener(
                                                this,
                                                0
                                            )
                                        ).create().show()
                                }

                                7 -> {
                                    // All four Wowza settings must be non-empty, and each is
                                    // tested in turn. For example, with host, port and application
                                    // name saved but no stream name, the "WOWZA_SERVER" input
                                    // dialog still opens.
                                    if (TextUtils.isEmpty(
                                            activity.preferences
                                                .getString("WOWZA_HOST", null)
                                        ) || TextUtils.isEmpty(
                                            activity.preferences.getString("WOWZA_PORT", null)
                                        ) || TextUtils.isEmpty(
                                            activity.preferences.getString(
                                                "WOWZA_APPLICATION_NAME",
                                                null
                                            )
                                        ) || TextUtils.isEmpty(
                                            activity.preferences.getString(
                                                "WOWZA_STREAM_NAME",
                                                null
                                            )
                                        )
                                    ) {
                                        val dialog2: Dialog = InputDialog(
                                            activity,
                                            "WOWZA_SERVER",
                                            liveMode,
                                            activity.preferences
                                        )
                                        // The window background is cleared to transparent before
                                        // showing, as for the custom RTMP dialog.
                                        dialog2.window!!.setBackgroundDrawable(ColorDrawable(0))
                                        dialog2.show()
                                    } else if (liveMode.equals("CAMERA LIVE")) {
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                WowzaStreamActivity::class.java
                                            )
                                        )
                                    } else if (liveMode.equals("SCREEN LIVE")) {
                                        activity.startRecordingService("WOWZA_SERVER")
                                    } else if (liveMode.equals("MP4 FILE LIVE")) {
                                        // Each mode has its own Wowza target: the camera activity,
                                        // the "WOWZA_SERVER" recording service, or this MP4
                                        // activity.
                                        activity.startActivity(
                                            Intent(
                                                activity,
                                                WowzaMp4Activity::class.java
                                            )
                                        )
                                    }
                                }

                                else -> {}
                            }
                        }
                    } else if (activity.billingManager.screenBroadcastOn) {
                        // Camera, MP4 and unrecognised modes skip the overlay check but are still
                        // blocked by an active screen broadcast.
                        AlertHelper.show(
                            activity,
                            activity.getString(R.string.screen_broadcast_on_message)
                        )
                    } else {
                        // Here liveMode is anything but "SCREEN LIVE", so only the camera or MP4
                        // arm below can match; a thrown exception is recorded and the switch still
                        // runs.
                        try {
                            if (liveMode.equals("CAMERA LIVE")) {
                                Arrays.asList(
                                    *arrayOf(
                                        "vlog",
                                        "event",
                                        "show",
                                        "camera",
                                        "vlogger"
                                    )
                                )
                            } else if (liveMode.equals("SCREEN LIVE")) {
                                Arrays.asList(
                                    *arrayOf(
                                        "game",
                                        "gaming",
                                        "gamer",
                                        "free fire",
                                        "pubg",
                                        "game live",
                                        "screen"
                                    )
                                )
                            } else if (liveMode.equals("MP4 FILE LIVE")) {
                                Arrays.asList(
                                    *arrayOf(
                                        "movie",
                                        "film",
                                        "music",
                                        "entertainment",
                                        "video"
                                    )
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                        // This switch repeats the destination handling of the screen branch above,
                        // so a change to any destination has to be made in both places to keep the
                        // two paths alike.
                        when (position) {
                            0 -> {
                                Arrays.asList("youtube", "youtuber")
                                // Sign-in is checked before the mode, so even with an unrecognised
                                // mode text, a missing account launches the sign-in with request
                                // code 0.
                                if (activity.billingManager.getAccount() == null) {
                                    activity.startActivityForResult(
                                        activity.billingManager.createSignInIntent(),
                                        0
                                    )
                                } else if (liveMode.equals("CAMERA LIVE")) {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            YoutubeStreamActivity::class.java
                                        )
                                    )
                                } else if (liveMode.equals("SCREEN LIVE")) {
                                    activity.startRecordingService("YOUTUBE_SERVER")
                                } else if (liveMode.equals("MP4 FILE LIVE")) {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            YoutubeMp4Activity::class.java
                                        )
                                    )
                                }
                            }

                            1 -> {
                                Arrays.asList("twitch")
                                // For example, with a token present but TWITCH_SERVER_URL never
                                // saved, the picker opens; with both present and mode "CAMERA
                                // LIVE", the Twitch camera activity opens.
                                if (activity.billingManager.accessToken == null) {
                                    val intent = Intent(activity, WebviewActivity::class.java)
                                    intent.putExtra(
                                        "WEBVIEW_URL",
                                        TwitchAuthUrls.buildAuthUrl(Givens.twitchClientId)
                                    )
                                    intent.putExtra("SERVER", "TWITCH_SERVER")
                                    intent.putExtra("LIVE_MODE", liveMode)
                                    activity.startActivity(intent)
                                } else if (activity.preferences
                                        .getString("TWITCH_SERVER_URL", null) == null
                                ) {
                                    // The picker gets the same preferences object the server URL
                                    // check just read, together with the mode.
                                    TwitchServerPicker.show(
                                        activity,
                                        activity.preferences,
                                        liveMode
                                    )
                                } else if (liveMode.equals("CAMERA LIVE")) {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            TwitchStreamActivity::class.java
                                        )
                                    )
                                } else if (liveMode.equals("SCREEN LIVE")) {
                                    activity.startRecordingService("TWITCH_SERVER")
                                } else if (liveMode.equals("MP4 FILE LIVE")) {
                                    activity.startActivity(
                                        Intent(
                                            activity,
                                            TwitchMp4Activity::class.java
                                        )
                                    )
                                }
                            }

                            2 -> {
                                Arrays.asList("facebook")
                                // Same four-way Facebook decision as in the screen path: missing
                                // publish_video logs in, a missing page permission queries the
                                // Graph API, a valid full token starts the live, and anything else
                                // shows the toast.
                                val accessToken: AccessToken? = AccessToken.getCurrentAccessToken()
                                val isFbLoggedIn =
                                    accessToken != null && !accessToken.isExpired
                                // Expiry is not looked at in this test, so an expired token
                                // lacking publish_video still goes to login rather than to the
                                // toast.
                                if (accessToken != null && !accessToken.permissions.contains("publish_video")) {
                                    LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
                                    LoginManager.getInstance().logIn(
                                        activity,
                                        Arrays.asList(
                                            "publish_video",
                                            "pages_show_list",
                                            "pages_read_engagement",
                                            "pages_manage_posts"
                                        )
                                    )
                                } else {
                                    if (accessToken != null
                                        && !(accessToken.permissions.contains("pages_show_list")
                                                && accessToken.permissions.contains("pages_read_engagement")
                                                && accessToken.permissions.contains("pages_manage_posts"))
                                    ) {
                                        // For example, with publish_video held but
                                        // pages_manage_posts missing, a GET to /me is built with
                                        // the current token and a PageAccountsCallback for this
                                        // mode.
                                        val request = GraphRequest(
                                            AccessToken.getCurrentAccessToken(),
                                            "/me?fields=id,name,picture",
                                            null,
                                            HttpMethod.GET,
                                            PageAccountsCallback(
                                                activity,
                                                liveMode,
                                                isFbLoggedIn,
                                                0
                                            )
                                        )
                                        // executeAsync returns at once, so the switch and the
                                        // method end without waiting for the response.
                                        request.executeAsync()
                                    } else if (isFbLoggedIn) {
                                        // Unlike the other destinations, Facebook hands the mode
                                        // text to the activity instead of choosing a screen or
                                        // service in this switch.
                                        activity.startSelectedLive(liveMode)
                                    } else {
                                        Toast.makeText(
                                            activity,
                                            activity.resources.getString(R.string.instruction_facebook_login),
                                            Toast.LENGTH_LONG
                                        ).show()
                                        // Only an expired token is logged out; with a null token
                                        // the toast is all that happens.
                                        if (accessToken != null && accessToken.isExpired) {
                                            LoginManager.getInstance().logOut()
                                        }
                                    }
                                }
                            }

                            3 -> {
                                // In this path only camera mode opens the multi-server dialog; MP4
                                // or any other mode text gets the alert.
                                if (liveMode.equals("CAMERA LIVE") || liveMode.equals("SCREEN LIVE")) {
                                    val dialog = MultiServerDialog()
                                    dialog.arguments = bundleOf(
                                        "stream_mode" to liveMode
                                    )
                                    // "MultiDialog" is only the fragment-manager tag; the mode
                                    // travels in the arguments bundle under "stream_mode".
                                    dialog.show(activity.supportFragmentManager, "MultiDialog")
                                } else {
                                    AlertHelper.show(
                                        activity,
                                        activity.getString(R.string.multi_live_support)
                                    )
                                }
                            }

                            // With the billing manager's restream value null, the Restream web
                            // view opens with the server key and mode as extras; otherwise the
                            // mode picks the Restream screen or service.
                            4 -> if (activity.billingManager.restream == null) {
                                val intent = Intent(activity, WebviewActivity::class.java)
                                intent.putExtra("WEBVIEW_URL", Givens.restreamUrl)
                                intent.putExtra("SERVER", "RESTREAM_SERVER")
                                intent.putExtra("LIVE_MODE", liveMode)
                                activity.startActivity(intent)
                            } else if (liveMode.equals("CAMERA LIVE")) {
                                activity.startActivity(Intent(activity, RestreamActivity::class.java))
                            } else if (liveMode.equals("SCREEN LIVE")) {
                                activity.startRecordingService("RESTREAM_SERVER")
                            } else if (liveMode.equals("MP4 FILE LIVE")) {
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        RestreamMp4Activity::class.java
                                    )
                                )
                            }

                            // For example, with CUSTOM_RTMP_URL set and CUSTOM_RTMP_STREAMKEY
                            // null, the second isEmpty is true, so the dialog opens instead of a
                            // stream.
                            5 -> if (TextUtils.isEmpty(
                                    activity.preferences
                                        .getString("CUSTOM_RTMP_URL", null)
                                ) || TextUtils.isEmpty(
                                    activity.preferences.getString(
                                        "CUSTOM_RTMP_STREAMKEY",
                                        null
                                    )
                                )
                            ) {
                                val dialog = InputDialog(
                                    activity,
                                    "CUSTOM_RTMP_SERVER",
                                    liveMode,
                                    activity.preferences
                                )
                                // The !! means a dialog with no window crashes here instead of
                                // skipping the background change.
                                dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                                dialog.show()
                            } else if (liveMode.contains("CAMERA LIVE")) {
                                activity.startActivity(Intent(activity, CustomRtmpActivity::class.java))
                            } else if (liveMode.contains("SCREEN LIVE")) {
                                activity.startRecordingService("CUSTOM_RTMP_SERVER")
                            } else if (liveMode.contains("MP4 FILE LIVE")) {
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        CustomRtmpMp4Activity::class.java
                                    )
                                )
                            }

                            // 0 is PERMISSION_GRANTED; because position 6 passes the network check
                            // even offline, this permission request and local recording can run
                            // with no network.
                            6 -> if (ContextCompat.checkSelfPermission(
                                    activity,
                                    "android.permission.WRITE_EXTERNAL_STORAGE"
                                ) != 0
                            ) {
                                ActivityCompat.requestPermissions(
                                    activity,
                                    arrayOf<String>("android.permission.WRITE_EXTERNAL_STORAGE"),
                                    3000
                                )
                            } else if (liveMode.equals("CAMERA LIVE")) {
                                // With storage permission held, camera mode opens the local
                                // recording activity; MP4 or other mode text does nothing at this
                                // position.
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        RecordLocalActivity::class.java
                                    )
                                )
                            } else if (liveMode.equals("SCREEN LIVE")) {
                                // The dialog is built and shown in one chain; the two listener
                                // instances get this listener and a 1 or a 0 to tell the buttons
                                // apart.
                                AlertDialog.Builder(activity).setTitle("Acme Capture App")
                                    .setMessage(
                                        activity.resources
                                            .getString(R.string.recommend_recorder_message)
                                    )
                                    .setCancelable(true)
                                    .setPositiveButton(
                                        activity.getString(R.string.go_to_play_store),
                                        ScreenRecordDialogClickListener(this, 1)
                                    )
                                    .setNegativeButton(
                                        activity.getString(R.string.continue_live_event_button),
                                        ScreenRecordDialogClickListener(this, 0)
                                    ).create().show()
                            }

                            // Host, port, application name and stream name are each tested; the
                            // first empty one short-circuits the rest and opens the dialog.
                            7 -> if (TextUtils.isEmpty(
                                    activity.preferences
                                        .getString("WOWZA_HOST", null)
                                ) || TextUtils.isEmpty(
                                    activity.preferences.getString("WOWZA_PORT", null)
                                ) || TextUtils.isEmpty(
                                    activity.preferences.getString(
                                        "WOWZA_APPLICATION_NAME",
                                        null
                                    )
                                ) || TextUtils.isEmpty(
                                    activity.preferences.getString(
                                        "WOWZA_STREAM_NAME",
                                        null
                                    )
                                )
                            ) {
                                val dialog = InputDialog(
                                    activity,
                                    "WOWZA_SERVER",
                                    liveMode,
                                    activity.preferences
                                )
                                // Cleared to a transparent background before showing; the !!
                                // throws if the dialog has no window.
                                dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                                dialog.show()
                            } else if (liveMode.equals("CAMERA LIVE")) {
                                // With all four settings saved, the mode picks the Wowza camera
                                // screen, the recording service or the MP4 screen.
                                activity.startActivity(Intent(activity, WowzaStreamActivity::class.java))
                            } else if (liveMode.equals("SCREEN LIVE")) {
                                activity.startRecordingService("WOWZA_SERVER")
                            } else if (liveMode.equals("MP4 FILE LIVE")) {
                                activity.startActivity(Intent(activity, WowzaMp4Activity::class.java))
                            }

                            else -> {}
                        }
                    }
                } else {
                    // Reached only when there is no network and position is not 6.
                    ToastHelper.showToast(
                        activity,
                        activity.resources.getString(R.string.check_network)
                    )
                }
            }

            // Kind 1 expects the MaterialSpinner itself as target; any other target type throws on
            // this cast.
            1 -> {
                // The spinner's own list tap: the served MaterialSpinner selects the item (its
                // index, text and text colour) and closes its drop-down through these members.
                val spinner: MaterialSpinner = target as MaterialSpinner
                spinner.selectedIndex = position
                spinner.collapse()
            }

            else -> {
                // Every kind other than 0 and 1 lands here, including negative ones; the position
                // is passed to c_2.b with a %d format before the target is cast.
                c_2.b("Selected index: %d", position)
                val dialog: c_2 = target as c_2
                val files: Array<File>? = dialog.n
                // The null check and both bounds keep an out-of-range index from throwing. For
                // example, with three files, positions 0 to 2 reach dialog.a, while 3 or -1 are
                // ignored.
                if (files != null && position >= 0 && position < files.size) {
                    dialog.a(files[position])
                }
            }
        }
    }
}
