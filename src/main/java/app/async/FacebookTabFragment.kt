package app.async

import app.ads.callbacks.MultiRoleHandler
import app.accountlink.LiveAccountViewModel
import analytics.Analytics
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.FacebookSheetBinding
import app.binding.FragmentFacebookVideoBinding
import app.live.dialog2.AccountListDialog
import app.graphics.blend.ToastHelper
import app.live.ext.onClick
import com.dalnetix.lily.live.ui.home.HomeActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.map

/**
 * Videos ▸ Facebook tab: the Facebook feed with an inner Live / Video segment and a connected-account
 * badge. Pagination is driven by the list's own scroll listener.
 */
class FacebookTabFragment : FacebookBaseFragment<FragmentFacebookVideoBinding>(FacebookVideoBindingInflater) {

    /**
     * Scoped to this fragment, so the feed state survives view recreation but not the fragment
     * itself; the activity's factory (the app's view-model graph) makes it.
     */
    private val tabViewModel = viewModels<LiveFeedViewModel>(
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    /**
     * Shared with the activity, so an account chosen in the picker reaches this tab through the
     * same instance.
     */
    private val accountViewModel = activityViewModels<LiveAccountViewModel>()

    val feedAdapter = FeedAdapter(this)

    /** Drives the tab's state slot (MultiRoleHandler kind 5: the state panel). */
    var stateAdapter: MultiRoleHandler? = null

    /** Identity of a connected account: its id plus its personal flag. */
    fun accountKey(model: UserModel): String = "${model.id}:${model.isPersonal}"

    override fun observeViewModel() {
        // Prime the feed on first show; a feed that has already run is left as it is.
        if (viewModel().state.value.lives.status == LoadStatus.IDLE) {
            // Only an IDLE feed is primed here; a feed that is loading, loaded or failed keeps its
            // state when the view is rebuilt.
            viewModel().refresh(force = false)
        }

        // One collector per concern: the connected account, then the feed state.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Each return to STARTED begins a fresh collection; a key that matches the feed's own
            // account (UserNameCollector keys each user by id and personal flag) leaves the loaded
            // feed as it is, so only another account forces a refresh. A null user keys to null, so
            // a disconnect also counts as a change.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow<Any?> { accountViewModel.value.liveAccounts.map { it.firstOrNull() }.collect(UserNameCollector(this, this@FacebookTabFragment, 0)) }
                    .distinctUntilChanged()
                    .collect { key -> if (key != viewModel().state.value.account?.let(::accountKey)) viewModel().refresh(force = true) }
            }
        }
        // Not bound to STARTED: the page keeps rendering state until the view's lifecycle ends.
        owner.lifecycleScope.launch { viewModel().state.collect(FacebookTabCollector(this@FacebookTabFragment, 0)) }
    }

    override fun setupViews() {
        // Released in onDestroyView so the handler does not outlive the binding.
        stateAdapter = MultiRoleHandler(binding.summaryBinding, ::onStateAction)

        val manager = LinearLayoutManager(requireContext())
        binding.rcvFacebook.apply {
            layoutManager = manager
            adapter = this@FacebookTabFragment.feedAdapter
            // Pagination is driven explicitly from this scroll listener.
            addOnScrollListener(FacebookTabScrollListener(manager, this@FacebookTabFragment))
        }
        binding.swipeRefreshLayout.apply {
            // Explicitly Facebook blue — must not inherit the app-wide theme accent.
            setColorSchemeResources(R.color.facebook_tab_blue)
            // A pull-to-refresh always forces a reload, even when data is present.
            setOnRefreshListener { viewModel().refresh(force = true) }
        }

        // Inner Live / Video segment + connected-account badge; tapping the badge opens the account picker.
        binding.tvSegLive.onClick { selectSection(FacebookSection.LIVE) }
        binding.tvSegVideo.onClick { selectSection(FacebookSection.VIDEO) }
        binding.layoutAccount.onClick { showAccountPicker() }
    }

    private fun onStateAction(action: FacebookTabAction) {
        trackFeature(action.name.lowercase())
        when (action) {
            // The platform list's connect: the go-live tab runs the Facebook sign-in.
            FacebookTabAction.LOGIN -> accountViewModel.value.requestPlatform("FACEBOOK_SERVER")
            FacebookTabAction.GO_LIVE -> (activity as? HomeActivity)?.selectTab(0)
            FacebookTabAction.OPEN_FACEBOOK -> openLink("https://www.facebook.com")
            FacebookTabAction.CHOOSE_PAGE -> showAccountPicker()
            FacebookTabAction.RETRY -> viewModel().refresh(force = true)
        }
    }

    fun viewModel(): LiveFeedViewModel = tabViewModel.value

    /**
     * Logs a `feature_used` event for the Facebook tab, labelled by [feature] and an optional [detail].
     */
    fun trackFeature(feature: String, detail: String? = null) {
        // Parts are joined with "_" and a null detail is dropped. For example, "open" with "live"
        // gives "facebook_tab_open_live", and "choose_account" alone gives
        // "facebook_tab_choose_account".
        Analytics.logEvent(
            this,
            "feature_used",
            "feature" to listOfNotNull("facebook_tab", feature, detail).joinToString("_")
        )
    }

    /** Bottom sheet exposing the row's actions. */
    fun showMediaSheet(media: FbMedia) {
        val ctx = requireContext()
        val onAction: (SheetAction) -> Unit = { action ->
            when (action) {
                SheetAction.OPEN -> openMedia(media)
                SheetAction.COPY -> media.permalinkUrl?.let { url ->
                    ctx.getSystemService(ClipboardManager::class.java)
                        ?.setPrimaryClip(ClipData.newPlainText(null, url))
                }
                SheetAction.SHARE -> media.permalinkUrl?.let { url ->
                    val send = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, url)
                    startActivity(Intent.createChooser(send, null))
                }
            }
        }
        BottomSheetDialog(ctx).apply {
            val sheet = FacebookSheetBinding.inflate(LayoutInflater.from(ctx))
            sheet.tvSheetTitle.text = FbMediaFormat.title(ctx, media)
            sheet.tvSheetMeta.text = listOfNotNull(
                FbMediaFormat.duration(media),
                FbMediaFormat.stats(ctx, media).takeIf(String::isNotEmpty),
                FbMediaFormat.privacyLabel(ctx, media.privacy, false)
            ).joinToString(" · ")
            media.pictureUrl?.let { ToastHelper.loadImage(sheet.ivSheetThumb, it) }
            // Every action needs the link; without one the rows are hidden.
            val hasLink = media.permalinkUrl != null
            // All three rows depend on the link, so they are shown or hidden together.
            listOf(
                sheet.rowOpen,
                sheet.rowCopy,
                sheet.rowShare
            ).forEach { it.isVisible = hasLink }
            // The sheet is dismissed before the action runs, so a started chooser or viewer is not
            // covered by it.
            sheet.rowOpen.setOnClickListener { dismiss(); onAction(SheetAction.OPEN) }
            sheet.rowCopy.setOnClickListener { dismiss(); onAction(SheetAction.COPY) }
            sheet.rowShare.setOnClickListener { dismiss(); onAction(SheetAction.SHARE) }
            setContentView(sheet.root)
            // Let the sheet layout's own background show through.
            window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
            show()
        }
    }

    /** Opens [media]'s link in a viewer app. */
    fun openMedia(media: FbMedia) {
        // The open is tracked even when there is no link and nothing gets opened.
        trackFeature("open", media.kind.name.lowercase())
        openLink(media.permalinkUrl ?: return)
    }

    /** Opens [url] in a viewer app, or tells that none can. */
    private fun openLink(url: String) {
        val ctx = requireContext()
        try {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // A non-Activity context cannot start an activity without NEW_TASK.
                if (ctx !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ctx.startActivity(this)
            }
        } catch (e: ActivityNotFoundException) {
            // No installed app can handle the URL; the user gets a short notice instead of a
            // crash.
            Toast.makeText(ctx, R.string.facebook_tab_no_app, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so nothing keeps a reference to the destroyed view's state slot.
        stateAdapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Analytics.logScreen(this, "Videos_Facebook")
    }

    private fun selectSection(section: FacebookSection) {
        // Re-selecting the current section is a no-op: no event, no reload, no scroll.
        if (viewModel().state.value.section == section) return

        trackFeature("section", section.name.lowercase())
        viewModel().selectSection(section)

        // The list content changes with the section, so the old scroll offset is meaningless.
        binding.rcvFacebook.scrollToPosition(0)
    }

    /** Shows the Facebook account picker unless one is already up. */
    private fun showAccountPicker() {
        // Skip if the state is saved or a picker is already shown, so a rapid double-tap of the
        // account badge can't stack two pickers.
        if (childFragmentManager.isStateSaved || childFragmentManager.findFragmentByTag("DialogListFbAccount") != null) return

        trackFeature("choose_account")

        AccountListDialog()
            .show(childFragmentManager, "DialogListFbAccount")
    }

    /** Hides the list and its spinners and shows the state slot instead. */
    fun showLoadedState() {
        // The spinner is stopped before the layout is hidden so it does not resume when shown
        // again.
        binding.swipeRefreshLayout.isRefreshing = false
        binding.swipeRefreshLayout.isVisible = false
        binding.progressBar.isVisible = false

        binding.run {
            pbLoadMore.isVisible = false
            summaryBinding.root.isVisible = true
        }
    }
}
