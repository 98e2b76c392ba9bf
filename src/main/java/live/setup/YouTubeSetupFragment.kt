package live.setup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import analytics.Analytics
import app.home.HomeTab
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.databinding.SheetYtSetupBinding
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.dalnetix.lily.live.youtube.setup.YtReadyCheckWorker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.youtube.YouTube
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlinx.coroutines.launch

/**
 * The YouTube live set-up sheet: checks whether the signed-in YouTube account can go live
 * ([LiveSetup.checkLiveSetup]) and leads the user through the missing step (permission, channel,
 * live enablement), or lets them go live once ready. Opened with [LiveSetup.showSetupSheet]
 * under the tag "YtSetupSheet"; the arguments "source" and "continue_live" say where from.
 */
class YouTubeSetupFragment : BottomSheetDialogFragment() {

    var binding: SheetYtSetupBinding? = null

    /** The last check's result; null while none has finished. */
    var state: LiveStateHolder? = null

    /** True while a check runs: the primary button does nothing meanwhile. */
    var busy = false

    /** Set when a YouTube page was opened from a step, so the status is checked again on return. */
    private var recheckOnResume = false

    private val ownerLazy = lazy(FragmentOwnerProvider(this, 0))

    val accountViewModel: SetupAccountViewModel by createViewModelLazy(
        SetupAccountViewModel::class,
        { ownerLazy.value.viewModelStore },
        { ownerLazy.value.defaultViewModelCreationExtras },
        ViewModelFactoryProvider(this, ownerLazy, 0),
    )

    val statusStore: Lazy<SetupPreferences> = lazy { SetupSheetAction(this, 0)() as SetupPreferences }

    /** Where the sheet was opened from, as the analytics events report it. */
    val source: String
        get() = arguments?.getString("source") ?: ""

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // A declined consent is told to the user; the status is checked again either way.
        if (result.resultCode != Activity.RESULT_OK) {
            context?.let { Toast.makeText(it, R.string.yt_setup_permission_declined, Toast.LENGTH_LONG).show() }
        }
        refreshStatus(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val sheet = SetupSheetInflater()(inflater, container, false)
        binding = sheet
        return sheet.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sheet = binding!!
        sheet.btnClose.setOnClickListener(SetupSheetClickListener(this, 0))
        sheet.btnPrimary.setOnClickListener(SetupSheetClickListener(this, 1))
        sheet.tvHelp.setOnClickListener(SetupSheetClickListener(this, 2))
        sheet.studioBox.setOnClickListener(SetupSheetClickListener(this, 3))
        sheet.btnWrongSwitch.setOnClickListener(SetupSheetClickListener(this, 4))
        sheet.btnAltPlatforms.setOnClickListener(SetupSheetClickListener(this, 5))
        sheet.btnAltShort.setOnClickListener(SetupSheetClickListener(this, 6))
        sheet.btnWrongReopen.setOnClickListener { SetupSheetAction(this, 1)() }
        sheet.tvNote.setOnClickListener { SetupSheetAction(this, 3)() }
        // Caps the sheet's scroll area at nine tenths of the screen, less the sheet's title bar.
        sheet.root.addOnLayoutChangeListener(LayoutChangeListener(0, sheet, this))
        val player = YouTubePlayerView(requireContext())
        viewLifecycleOwner.lifecycle.addObserver(player)
        player.addYouTubePlayerListener(IntroVideoListener())
        sheet.videoBox.addView(player)
        render()
        refreshStatus(false)
    }

    override fun onResume() {
        super.onResume()
        if (recheckOnResume) {
            recheckOnResume = false
            refreshStatus(false)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Runs the set-up check for the signed-in account; [manual] skips the cached ready answer. */
    fun refreshStatus(manual: Boolean) {
        val context = context ?: return
        val accountId = accountViewModel.accountId()
        if (accountId == null) {
            state = ErrorState(getString(R.string.yt_setup_no_account))
            render()
            return
        }
        busy = true
        render()
        viewLifecycleOwner.lifecycleScope.launch {
            val checked = try {
                LiveSetup.checkLiveSetup(context, buildYouTube(accountId), accountId, manual)
            } catch (e: Exception) {
                ErrorState(e.message)
            }
            busy = false
            state = checked
            Analytics.logEvent(this@YouTubeSetupFragment, "yt_setup_check", "result" to checked.javaClass.simpleName, "source" to source)
            render()
        }
    }

    private fun buildYouTube(accountId: String): YouTube {
        val credential = GoogleAccountCredential.usingOAuth2(requireContext(), listOf("https://www.googleapis.com/auth/youtube"))
        credential.selectedAccount = android.accounts.Account(accountId, requireContext().packageName)
        return YouTube.Builder(GoogleNetHttpTransport.newTrustedTransport(), GsonFactory.getDefaultInstance(), credential)
            .setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication")
            .build()
    }

    /** Asks for the YouTube permission the check found missing. */
    fun handleStepResult(step: SetupNeedsPermission) {
        val consent = step.consent
        if (consent != null) permissionLauncher.launch(consent) else refreshStatus(true)
    }

    fun openUrl(url: String, tag: String, fromVerifyAction: Boolean) {
        Analytics.logEvent(this, "yt_setup_link", "link" to tag, "source" to source)
        recheckOnResume = fromVerifyAction
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), url, Toast.LENGTH_LONG).show()
        }
    }

    /** Opens YouTube Studio, where live streaming is enabled, noting when it was opened. */
    fun openStudio() {
        accountViewModel.accountId()?.let {
            statusStore.value.saveLinkOpenedTime(it, SetupLink.STUDIO, System.currentTimeMillis())
            // YouTube takes hours to turn live streaming on: a check 12 hours on tells the user when the channel can go live.
            YtReadyCheckWorker.scheduleReadyCheck(requireContext(), it, 12, 0, ExistingWorkPolicy.REPLACE)
        }
        openUrl("https://studio.youtube.com", "studio", fromVerifyAction = true)
    }

    /** Closes the sheet and shows [tab] of the home screen. */
    fun openTarget(tab: HomeTab) {
        (activity as? HomeActivity)?.selectTab(tab.position)
        dismiss()
    }

    /** Shows the account and what the last check found, and the step the primary button takes. */
    fun render() {
        val sheet = binding ?: return
        val accountId = accountViewModel.accountId()
        sheet.tvAccountEmail.text = accountId ?: getString(R.string.yt_setup_no_account)
        sheet.tvAccountName.text = accountId?.substringBefore('@') ?: ""
        sheet.tvAvatar.text = accountId?.take(1)?.uppercase() ?: "?"
        val current = state
        sheet.checkResult.visibility = if (busy || current == null) View.GONE else View.VISIBLE
        sheet.studioBox.visibility = if (current is SetupNotEnabled || current is SetupBlocked) View.VISIBLE else View.GONE
        sheet.wrongBox.visibility = if (current is SetupNeedsPermission) View.VISIBLE else View.GONE
        sheet.altBox.visibility = if (current == null || current is SetupReady) View.GONE else View.VISIBLE
        val (title, body, button) = when (current) {
            null -> Triple(R.string.yt_setup_checking_title, R.string.yt_setup_checking_body, R.string.yt_setup_btn_check)
            is SetupReady -> Triple(R.string.yt_setup_ready_title, R.string.yt_setup_ready_body, R.string.yt_setup_btn_go_live)
            is SetupNeedsPermission -> Triple(R.string.yt_setup_permission_title, R.string.yt_setup_permission_body, R.string.yt_setup_btn_allow)
            CreateChannelState -> Triple(R.string.yt_setup_channel_title, R.string.yt_setup_channel_body, R.string.yt_setup_btn_create_channel)
            is SetupNotEnabled -> Triple(R.string.yt_setup_enable_title, R.string.yt_setup_enable_body, R.string.yt_setup_btn_check)
            is SetupBlocked -> Triple(R.string.yt_setup_blocked_title, R.string.yt_setup_blocked_body, R.string.yt_setup_btn_studio)
            is ErrorState -> Triple(R.string.yt_setup_error_title, R.string.yt_setup_error_body, R.string.yt_setup_btn_check)
        }
        sheet.tvBannerTitle.setText(title)
        sheet.tvBannerBody.setText(body)
        sheet.tvBannerIcon.text = if (current is SetupReady) "\u2713" else "!"
        sheet.btnPrimary.setText(if (busy) R.string.yt_setup_btn_checking else button)
        sheet.btnPrimary.isEnabled = !busy
        sheet.tvCheckResult.text = when (current) {
            is ErrorState -> current.message ?: getString(R.string.yt_setup_error_body)
            null -> ""
            else -> current.toString()
        }
    }

    companion object {
        /** The "yt_setup" result's flag: true while the account still needs a set-up step. */
        const val KEY_NEEDS_SETUP = "needs_setup"
    }
}
