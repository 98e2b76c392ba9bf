/*
 * Shows a two-column grid of Twitch videos or clips that are loaded and filtered by a
 * fragment-scoped VodsViewModel. It also holds a LiveAccountViewModel scoped to the activity. Once
 * the view exists, setupViews wires the grid, pull-to-refresh and the section and filter taps, and
 * observeViewModel starts loading and launches three collectors tied to the view's lifecycle.
 * Those collectors and the click handlers call back into renderState, showStateView, selectSection
 * and the action methods here. renderState chooses between the list, the spinner and a shared
 * state panel, while the action methods log to analytics before they open, share or copy a link.
 */
package app.live.ui

import analytics.Analytics
import android.app.Activity
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.format.DateUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.GridLayoutManager
import app.accountlink.ContentType
import app.accountlink.LiveAccountViewModel
import app.accountlink.LoadState
import app.accountlink.VodsViewModel
import app.async.FacebookBaseFragment
import app.async.FeedAdapter
import app.binding.FragmentTwitchBinding
import app.graphics.blend.ToastHelper
import app.live.dialog2.ClipItem
import app.live.dialog2.TabAction
import app.twitch.DateRegexHolder
import app.twitch.TwitchClip
import app.twitch.clip.TwitchPlayTarget
import com.dalnetix.lily.live.R
import links.TwitchLinks
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

class TwitchTabFragment : FacebookBaseFragment<FragmentTwitchBinding>(TwitchVideoBindingInflater::inflate) {

    /**
     * Case index 3 falls to the supplier's default branch, so this view model is scoped to the
     * fragment itself, not the activity; the activity's factory (the app's view-model graph) makes it.
     */
    val twitchViewModel: VodsViewModel by run {
        val fragmentSupplier = ActivityViewModelSupplier(fragment = this, caseIndex = 3)
        // With LazyThreadSafetyMode.NONE the owner is resolved once on first access without
        // synchronization, so it is meant to be read from the main thread only.
        val ownerLazy: Lazy<ViewModelStoreOwner> =
            lazy(LazyThreadSafetyMode.NONE) { fragmentSupplier.invoke() as ViewModelStoreOwner }
        createViewModelLazy(
            viewModelClass = VodsViewModel::class,
            storeProducer = { ownerLazy.value.viewModelStore },
            extrasProducer = ActivityViewModelSupplier(fragment = this, caseIndex = 1) as () -> CreationExtras,
            factoryProducer = ActivityViewModelSupplier(fragment = this, caseIndex = 2) as () -> ViewModelProvider.Factory,
        )
    }

    /**
     * Case 0 takes the activity's ViewModelStore, so this instance is shared with anything else in
     * the same activity that uses that store.
     */
    @Suppress("UNCHECKED_CAST")
    val sharedViewModel: LiveAccountViewModel by createViewModelLazy(
        viewModelClass = LiveAccountViewModel::class,
        storeProducer = ActivityViewModelSupplier(fragment = this, caseIndex = 0) as () -> ViewModelStore,
        extrasProducer = ActivityViewModelSupplier(fragment = this, caseIndex = 1) as () -> CreationExtras,
        factoryProducer = ActivityViewModelSupplier(fragment = this, caseIndex = 2) as () -> ViewModelProvider.Factory,
    )

    /**
     * The adapter is created with the fragment, not with the view, so setupViews attaches this
     * same instance to each view it builds.
     */
    val adapter = FeedAdapter(this)

    override fun observeViewModel() {
        // Loading is requested before the collectors start. The collectors run in the view
        // lifecycle scope, so they are cancelled when the view is destroyed and restarted with the
        // next view.
        twitchViewModel.load(false)
        viewLifecycleOwner.lifecycleScope.launch(block = TwitchVideoObserverLambda(fragment = this, kind = 1))
        viewLifecycleOwner.lifecycleScope.launch(block = TwitchVideoObserverLambda(fragment = this, kind = 2))
        viewLifecycleOwner.lifecycleScope.launch(block = TwitchVideoObserverLambda(fragment = this, kind = 3))
    }

    override fun setupViews() {
        with(binding as FragmentTwitchBinding) {
            val spanCount = 2
            // A span count of 2 gives two columns. The span-size lookup below lets individual rows
            // take a different share of those two spans.
            val layoutManager = GridLayoutManager(/* context = */ requireContext(), /* spanCount = */ spanCount)
            layoutManager.spanSizeLookup = ActivityTracker(callback = this@TwitchTabFragment, kind = 0)
            rcvTwitch.layoutManager = layoutManager
            rcvTwitch.adapter = adapter
            rcvTwitch.addOnScrollListener(VodsScrollListener(layoutManager = layoutManager, owner = this@TwitchTabFragment))
            swipeRefreshLayout.setColorSchemeResources(R.color.splash_twitch)
            // A manual pull always forces a refresh, rather than reusing loaded data.
            swipeRefreshLayout.setOnRefreshListener { twitchViewModel.refresh(force = true) }
            // The VODs tab, the clips tab and the clear-filter control route to TwitchTabActions
            // cases 3, 4 and 5.
            ToastHelper.setOnClick(tvSegVods, TwitchTabActions(this@TwitchTabFragment, 3))
            ToastHelper.setOnClick(tvSegClips, TwitchTabActions(this@TwitchTabFragment, 4))
            ToastHelper.setOnClick(ivClearFilter, TwitchTabActions(this@TwitchTabFragment, 5))
        }
    }

    /**
     * Fills the shared state panel and returns the binding. A non-null icon is shown as text and
     * hides the image icon, while a null icon shows the image instead. Each button appears only
     * when its label and action pair is given, and is hidden otherwise, so a previous call's
     * buttons never linger.
     */
    fun showStateView(
        icon: String?,
        titleRes: Int,
        message: String,
        showSteps: Boolean = false,
        primary: Pair<Int, () -> Unit>? = null,
        secondary: Pair<Int, () -> Unit>? = null,
    ): FragmentTwitchBinding =
        with(binding as FragmentTwitchBinding) {
            layoutState.visibility = View.VISIBLE
            tvStateIcon.visibility = if (icon != null) View.VISIBLE else View.GONE
            tvStateIcon.text = icon
            ivStateIcon.visibility = if (icon == null) View.VISIBLE else View.GONE
            tvStateTitle.setText(titleRes)
            tvStateBody.text = message
            tvStateSteps.visibility = if (showSteps) View.VISIBLE else View.GONE
            if (primary != null) {
                btnStatePrimary.visibility = View.VISIBLE
                btnStatePrimary.setText(primary.first)
                ToastHelper.setOnClick(btnStatePrimary, primary.second)
            } else {
                btnStatePrimary.visibility = View.GONE
            }
            if (secondary != null) {
                btnStateSecondary.visibility = View.VISIBLE
                btnStateSecondary.setText(secondary.first)
                ToastHelper.setOnClick(btnStateSecondary, secondary.second)
            } else {
                btnStateSecondary.visibility = View.GONE
            }
            this
        }

    fun watchVideo(target: TwitchPlayTarget, id: String) {
        // The event is logged before the link is opened, so a failed open is still counted.
        Analytics.logEvent(this, "twitch_tab_action", "action" to "watch", "item" to id)
        TwitchLinks.open(requireContext(), target)
    }

    internal fun shareClip(clip: TwitchClip) {
        // Builds a subtitle such as clip label · duration · relative time. The duration is rounded
        // to whole seconds (64.6 becomes 65), and the relative time has a resolution of minutes.
        val meta = listOf(
            getString(R.string.twitch_sheet_clip),
            DateRegexHolder.formatDuration(clip.durationSec.roundToLong()),
            DateUtils.getRelativeTimeSpanString(clip.createdAtMs, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS),
        ).joinToString(" · ")
        ToastHelper.showActionSheet(
            requireContext(),
            ClipItem(clip.title, meta, clip.thumbnailUrl, false, null),
            TwitchMenuAction(this, clip),
        )
    }

    fun handleMenuAction(action: TabAction, target: TwitchPlayTarget, itemId: String, onAction: () -> Unit) {
        // The action name is lowercased for analytics, so OPEN_BROWSER is logged as
        // "open_browser".
        Analytics.logEvent(this, "twitch_tab_action", "action" to action.name.lowercase(), "item" to itemId)
        val url = target.url
        when (action) {
            TabAction.PLAY -> TwitchLinks.open(requireContext(), target)
            TabAction.OPEN_BROWSER -> {
                val context = requireContext()
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // Starting from a non-activity context needs a new task
                    if (context is Service || context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, R.string.twitch_no_app, Toast.LENGTH_SHORT).show()
                }
            }
            TabAction.SHOW_DOWNLOAD -> ToastHelper.shareLink(requireContext(), url)
            TabAction.COPY -> {
                val context = requireContext()
                // If the clipboard service is unavailable, the copy is skipped silently.
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                clipboardManager?.run {
                    setPrimaryClip(ClipData.newPlainText("Twitch", url))
                    // From Android 13 the system shows its own copy confirmation, so the app's
                    // toast is shown only on older versions.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        Toast.makeText(context, R.string.twitch_link_copied, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            TabAction.SCROLL_UP -> {
                // The caller's action runs first, then the list jumps to the top.
                onAction()
                (binding as FragmentTwitchBinding).rcvTwitch.scrollToPosition(0)
            }
        }
    }

    fun renderState(state: LoadState, items: ArrayList<*>, onEmpty: () -> Unit) {
        with(binding as FragmentTwitchBinding) {
            // The spinner shows only during a load with nothing yet on screen, so a refresh over
            // existing items does not cover them.
            progressBar.visibility = if (state == LoadState.LOADING && items.isEmpty()) View.VISIBLE else View.GONE
            // The list is submitted before the visibility decisions, so the adapter is updated in
            // every state.
            adapter.submitList(items)
            val isEmpty = items.isEmpty()
            swipeRefreshLayout.visibility = View.VISIBLE
            rcvTwitch.visibility = if (!isEmpty) View.VISIBLE else View.GONE
            // Traced cases: any non-empty list hides the panel and returns. LOADING or IDLE with
            // no items hides the panel and returns. ERROR with no items shows the warning panel
            // with a retry action (TwitchTabActions case 0). LOADED with no items shows the panel
            // and lets onEmpty fill it.
            layoutState.visibility = when {
                !isEmpty -> View.GONE
                state == LoadState.LOADED || state == LoadState.ERROR -> View.VISIBLE
                else -> View.GONE
            }
            if (!isEmpty || state == LoadState.LOADING || state == LoadState.IDLE) {
                return
            }
            if (state == LoadState.ERROR) {
                showStateView(
                    icon = "⚠️",
                    titleRes = R.string.twitch_error_title,
                    message = getString(R.string.twitch_error_body),
                    primary = R.string.twitch_retry to TwitchTabActions(this@TwitchTabFragment, 0),
                )
            } else {
                onEmpty()
            }
        }
    }

    fun selectSection(section: ContentType) {
        // Selecting the current section is ignored, which avoids a duplicate analytics event and
        // an unneeded scroll.
        if (twitchViewModel.state.value.section == section) return
        Analytics.logEvent(this, "twitch_tab_action", "action" to "section", "item" to section.name.lowercase())
        // The state is replaced with an updated copy through update, which keeps the other fields
        // and applies the change atomically.
        twitchViewModel.state.update { it.copy(section = section) }
        (binding as FragmentTwitchBinding).rcvTwitch.scrollToPosition(0)
    }

    override fun onResume() {
        super.onResume()
        // The screen is logged on every resume, not just the first time the fragment opens.
        Analytics.logScreen(this, "Videos_Twitch")
    }
}
