/*
 * Lets the user choose at least two streaming destinations and then starts one stream that goes to
 * all of them. When the view is built, each platform row is filled from the linked Google and
 * Twitch accounts, the Facebook access token and the stored custom RTMP URL, and its switch is
 * checked when an account is present. Switch listeners turn a switch back off when its platform
 * has no usable account. The confirm button counts the checked switches, reads the "stream_mode"
 * argument, and either starts a recorder service for screen streaming or opens the camera
 * streaming screen, passing each switch's state as an extra. The dependencies are set in onAttach,
 * before onCreateView reads them.
 */
package app.live.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import app.streaming.AccountManager2
import app.streaming.BroadcastRepository
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera.MultiStreamActivity
import com.dalnetix.lily.live.model.TwitchAccount
import com.dalnetix.lily.live.services.CircularRecorderService
import com.dalnetix.lily.live.services.DefaultRecorderService
import com.dalnetix.lily.live.services.TabBarService
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import app.garvavex.DeviceUtils
import app.di.AppComponent2
import provider.ComponentProvider2
import es.dmoral.toasty.Toasty
import click.setOnSingleClickListener

class MultiServerDialog : DialogFragment() {
    private var okButton: AppCompatButton? = null
    private var negativeButton: AppCompatButton? = null
    private var youtubeSwitch: SwitchCompat? = null
    internal var facebookSwitch: SwitchCompat? = null
    private var twitchSwitch: SwitchCompat? = null
    private var customRtmpSwitch: SwitchCompat? = null
    private var youtubeNameText: AppCompatTextView? = null
    private var facebookNameText: AppCompatTextView? = null
    private var twitchNameText: AppCompatTextView? = null
    private var rtmpNameText: AppCompatTextView? = null
    private val items = ArrayList<Any>()

    lateinit var sharedPreferences: SharedPreferences

    lateinit var broadcastManager: BroadcastRepository


    lateinit var accountManager: AccountManager2

    /**
     * The lateinit preferences, repository and account manager are read in onCreateView and
     * startStream, so they are filled here, before super.onAttach and before any view exists;
     * reading them earlier would throw.
     */
    override fun onAttach(context: Context) {
        val c = context.applicationContext
        val component = ComponentProvider2.get(c) as AppComponent2
        sharedPreferences = component.getSharedPreferences()
        broadcastManager = component.getAuthService()
        accountManager = component.getAccountManager()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.dialog_select_multi_server, container, false)
        okButton = view.findViewById(R.id.btnOke)
        negativeButton = view.findViewById(R.id.btnNegative)
        youtubeSwitch = view.findViewById(R.id.switch_youtube_multi)
        facebookSwitch = view.findViewById(R.id.switchFacebookMulti)
        twitchSwitch = view.findViewById(R.id.switchTwitchMulti)
        customRtmpSwitch = view.findViewById(R.id.switchCustomRtmp)
        youtubeNameText = view.findViewById(R.id.tvNameYouTube)
        facebookNameText = view.findViewById(R.id.tvNameFacebook)
        twitchNameText = view.findViewById(R.id.tvNameTwitch)
        rtmpNameText = view.findViewById(R.id.tvNameRtmp)

        // Check Google (used for YouTube) Account
        val googleAccount: GoogleSignInAccount? = accountManager.getAccount()
        // With no signed-in account or no display name, the label reads "No Account". The YouTube
        // switch listener compares the label text with that string, so the label also decides
        // whether the switch may stay on.
        val youtubeDisplayName: String? = googleAccount?.displayName
        if (youtubeDisplayName != null) {
            youtubeSwitch?.isChecked = true
            youtubeNameText?.text = youtubeDisplayName
        } else {
            youtubeNameText?.text = "No Account"
        }

        // Check Twitch Account
        val twitchAccount: TwitchAccount? = accountManager.twitchAccount
        val twitchDisplayName: String? = twitchAccount?.display_name
        if (twitchDisplayName != null) {
            twitchSwitch?.isChecked = true
            twitchNameText?.text = twitchDisplayName
        } else {
            twitchNameText?.text = "No Account"
        }

        // Check RTMP
        val rtmpUrl = sharedPreferences.getString("CUSTOM_RTMP_URL", null)
        // With no stored URL, the RTMP label keeps its layout text and the switch starts
        // unchecked.
        if (rtmpUrl != null) {
            try {
                val channelName = rtmpUrl.replace("rtmp://", "")
                val channelDisplayName =
                    channelName.split("/".toRegex()).toTypedArray()[0]
                rtmpNameText?.text = channelDisplayName
            } catch (e: Exception) {
            }
        }

        // Check Facebook Account
        val currentAccessToken = AccessToken.getCurrentAccessToken()

        // Facebook counts as logged in only when a token exists and has not expired.
        val isLoggedIn = currentAccessToken != null && !currentAccessToken.isExpired

        // Check permission
        var permissionPublishVideo = false
        // The permission is checked apart from expiry, so an expired token that has publish_video
        // still fails the isLoggedIn test below; both must hold to enable Facebook.
        if (currentAccessToken != null && currentAccessToken.permissions.contains("publish_video")) {
            permissionPublishVideo = true
        }
        if (isLoggedIn && permissionPublishVideo) {
            facebookSwitch?.isChecked = true
            // The name comes back through a callback, so the label is set later than the rest of
            // the view; "---" is shown when the response or its name is null.
            broadcastManager.getUserData { response ->
                facebookNameText?.setText(response?.name ?: "---")
            }
        } else {
            facebookNameText?.setText("No Account")
        }

        // Tapping the name toggles the switch with performClick, which also runs the
        // checked-change listener below, so the same account rule applies.
        facebookNameText?.setOnSingleClickListener {
            facebookSwitch?.performClick()
        }


        // Unchecking inside the listener calls it again with b false, which does nothing, so it
        // does not loop.
        youtubeSwitch?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            // Without a linked account the platform can't be selected
            if (b && youtubeNameText?.text.toString() == "No Account") {
                youtubeSwitch?.isChecked = false
            }
        })

        twitchSwitch?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            if (b && twitchNameText?.text.toString() == "No Account") {
                twitchSwitch?.isChecked = false
            }
        })

        // Uses the isLoggedIn and permission values captured when the view was built, not the
        // label text, so a token that changes while the dialog is open is not seen here.
        facebookSwitch?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            if (b && !(isLoggedIn && permissionPublishVideo)) {
                facebookSwitch?.isChecked = false
            }
        })


        // Unlike the account switches, this one checks preferences at toggle time, so a URL saved
        // after the view was built is accepted.
        customRtmpSwitch?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            if (b) {
                checkRtmpAccount()
            }
        })
        okButton?.setOnSingleClickListener {
            startStream()
        }
        negativeButton?.setOnSingleClickListener {
            dismiss()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Turns the RTMP switch back off when no custom URL is stored.
     */
    private fun checkRtmpAccount() {
        val rtmpUrl: String? = sharedPreferences.getString("CUSTOM_RTMP_URL", null)
        if (rtmpUrl == null) {
            customRtmpSwitch?.isChecked = false
        }
    }


    fun startStream() {
        // Get the checked switches

        val checkedCount = listOf(
            youtubeSwitch,
            facebookSwitch,
            twitchSwitch,
            customRtmpSwitch
        ).count { it?.isChecked == true }

        // A switch that was never found counts as unchecked. For example, with only YouTube and
        // Twitch checked the count is 2 and the stream starts; with one checked, a warning is
        // shown and nothing starts.
        if (checkedCount < 2) {
            Toasty.warning(
                requireContext(),
                getString(R.string.choose_two_platform),
                Toast.LENGTH_LONG,
                true
            ).show()
            return
        }
        val streamMode = arguments?.getString("stream_mode")
        // Without a stream_mode argument the method returns silently, after the two-platform check
        // has already passed; unknown modes also do nothing.
        if (streamMode == null) return
        when (streamMode) {
            "SCREEN LIVE" -> {
                val currentStyle =
                    sharedPreferences.getInt("SETTING_MENU_STYLE", 0)
                // Select the type of service to launch
                val cls: Class<*> = when (currentStyle) {
                    // Menu style 2 starts the circular recorder, 3 and 4 start the tab bar
                    // service, and every other value, including the default 0, starts the default
                    // recorder.
                    2 -> {
                        CircularRecorderService::class.java
                    }

                    3, 4 -> {
                        TabBarService::class.java
                    }

                    else -> {
                        DefaultRecorderService::class.java
                    }
                }
                // Simple intent to launch service
                val intent = Intent(requireContext(), cls)
                intent.putExtra("SERVER", "MULTI_SERVER")
                // Only style 4 also marks the tab bar as vertical; style 3 sends no orientation
                // extra.
                if (currentStyle == 4) {
                    intent.putExtra("TAB_BAR_IS_VERTICAL", true)
                }
                intent.putExtra(
                    "youtube_enabled",
                    youtubeSwitch?.isChecked
                )
                intent.putExtra(
                    "facebook_enabled",
                    facebookSwitch?.isChecked
                )
                intent.putExtra("twitch_enabled", twitchSwitch?.isChecked)
                intent.putExtra("custom_rtmp_enabled", customRtmpSwitch?.isChecked)
                // Pass the display cutout safe area
                val safeArea = DeviceUtils.getSafeAreaInsets(requireActivity())
                intent.putExtra("cutout_safe_area", safeArea)
                // On Android 8.0 and later the service is started as a foreground service, which
                // must then call startForeground; older versions use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    requireContext().startForegroundService(intent)
                } else {
                    requireContext().startService(intent)
                }
                // The dialog closes first, then the app's task moves to the back, so the service
                // keeps running while other apps are on screen.
                dismiss()
                requireActivity().moveTaskToBack(true)
            }

            "CAMERA LIVE" -> {
                // Camera mode sends the same server and platform extras, but no menu style,
                // orientation or cutout safe area.
                val intent =
                    Intent(activity, MultiStreamActivity::class.java)
                intent.putExtra("SERVER", "MULTI_SERVER")
                intent.putExtra(
                    "youtube_enabled",
                    youtubeSwitch?.isChecked
                )
                intent.putExtra(
                    "facebook_enabled",
                    facebookSwitch?.isChecked
                )
                intent.putExtra("twitch_enabled", twitchSwitch?.isChecked)
                intent.putExtra(
                    "custom_rtmp_enabled",
                    customRtmpSwitch?.isChecked
                )
                dismiss()
                startActivity(intent)
            }

            else -> {}
        }

    }
}
