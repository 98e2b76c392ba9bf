/*
 * Shows the signed-in account's YouTube broadcasts in a fragment with Past, Upcoming and Live
 * tabs, and starts, ends, deletes and opens them. Each load runs through `loadBroadcasts`, which
 * asks the shared `YouTubeViewModel` for a page. The `broadcasts` flow then refills `items`,
 * updates `nextPageToken`, feeds both adapters and settles the tab's visible state. `filter`,
 * `items` and `nextPageToken` are shared state, and `setFilter` resets all three together before a
 * new first page is requested. A broadcast id arriving on `accountState` stays pending until it
 * shows up in the Upcoming list, and then it is started through `startStreamFromBroadcast` and
 * `onGoLive`.
 */
package app.live.ui

import android.content.Intent
import android.os.Build
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.RequestScreenCaptureActivity
import com.dalnetix.lily.live.activities.YouTubeVideoPlayerActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import android.provider.Settings
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveVideoModel
import com.dalnetix.lily.live.model.WrapContentLinearLayoutManager
import com.dalnetix.lily.live.services.YouTubeService
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.api.services.youtube.model.LiveBroadcast
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.TimeZone
import app.accountlink.LiveAccountViewModel
import app.accountlink.YouTubeViewModel
import app.accounts.ui.LiveVideoAdapter
import app.ads.callbacks.AnimatorHolder
import app.ads.tasks.showConfirmDialog
import app.async.FacebookBaseFragment
import app.audio.GridLoadMoreScrollListener
import app.audio.LinearLoadMoreScrollListener
import app.binding.FragmentLiveVideoBinding
import app.binding.SchedNudgeBinding
import app.garvavex.LiveServiceLauncher
import app.graphics.blend.ToastHelper
import app.live.dialog2.AskDrawOverlayDialogFragment
import app.live.dialog2.VideoActionsDialog
import app.livestream.youtube.BroadcastStatus
import app.livestream.youtube.EmptyStateContent
import app.livestream.youtube.bindSignInPrompt
import app.livestream.youtube.formatIsoDuration
import app.livestream.youtube.formatViewerCount
import app.livestream.youtube.joinNonBlank
import app.livestream.youtube.privacyLabel
import app.livestream.youtube.privacyOf
import app.livestream.youtube.pulseAlpha
import app.livestream.youtube.signInPrompt
import app.schedule.ListState
import app.schedule.NotifNudgeController
import app.schedule.ReminderScheduler
import app.schedule.ScheduleFormatter
import app.schedule.ScheduleFormFragment
import app.schedule.ScheduleRow
import app.schedule.ScheduleSettingsAction
import app.schedule.UpcomingAdapter
import app.schedule.UpcomingDetailFragment
import sorting.UpcomingSorter
import app.schedule.ScheduleStore
import app.views.ViewUtils2

/**
 * Lists the YouTube broadcasts of the signed-in account, split into Past, Upcoming and Live tabs.
 */
class LiveListFragment : FacebookBaseFragment<FragmentLiveVideoBinding>(FragmentLiveVideoBinding::inflate) {

    // ----- State -----
    internal var liveAdapter: LiveVideoAdapter? = null
    /**
     * Adapter used only while the Upcoming tab is active; `updateListState` swaps it in place of
     * `liveAdapter`.
     */
    private var upcomingAdapter: UpcomingAdapter? = null
    /**
     * Token for the next page, taken from the last loaded item; null or empty means no further
     * page.
     */
    internal var nextPageToken: String? = null
    /**
     * Set whenever a card's details or actions sheet opens, so that later actions such as
     * `endBroadcast` know which broadcast they target.
     */
    internal var selectedBroadcast: LiveBroadcast? = null
    internal var selectedItem: LiveVideoModel? = null
    private var lastSelectedId: String? = null

    /** Broadcast waiting to be started once it shows up in the Upcoming list. */
    internal var pendingBroadcastId: String? = null

    /** In-flight load for the current filter. Cancelled when the filter changes. */
    internal var loadJob: Job? = null
    internal var lastLoadTime: Long = 0L
    /**
     * Breathing animation on the LIVE tab label, running only while `filter` is LIVE.
     */
    internal var liveBlinker: AnimatorHolder? = null
    /**
     * Notification nudge whose visibility depends on the current filter, so it is refreshed after
     * every filter or sign-in change.
     */
    private var nudgeController: NotifNudgeController? = null
    /**
     * Both view models are scoped to the activity, so other screens share their state and flows
     * with this fragment.
     */
    internal val scheduleViewModel: YouTubeViewModel by activityViewModels()
    internal val liveViewModel: LiveAccountViewModel by activityViewModels()
    /**
     * Active tab; a page request captures it at launch so the result belongs to the tab that
     * asked.
     */
    internal var filter: BroadcastStatus = BroadcastStatus.DEFAULT
    /**
     * Loaded broadcasts of the current filter, replaced wholesale on each emission of `broadcasts`
     * and read by the Upcoming sorter and the pending-broadcast lookup.
     */
    internal val items = ArrayList<LiveVideoModel>()

    /** Tab → its label view. */
    private var filterTabs: Map<BroadcastStatus, TextView> = emptyMap()

    /**
     * Apply the current filter: selected styling on the matching tab and
     * the LIVE breathing animation.
     */
    private fun updateFilterTabs() {
        // Exactly one label is selected: the one whose status equals `filter`.
        filterTabs.forEach { (status, label) -> label.isSelected = status == filter }
        liveBlinker?.sync(filter == BroadcastStatus.LIVE)
        nudgeController?.updateVisibility()
    }

    /**
     * Starts the pending broadcast once it is in the Upcoming list. When it is missing, either the next
     * page is requested or, on the last attempt, the pending broadcast is dropped with a message.
     */
    private fun selectPendingBroadcast(lastAttempt: Boolean) {
        val broadcastId = pendingBroadcastId
        // Nothing is pending, or the list shown is not Upcoming; a later call retries once the
        // user switches tabs and loads.
        if (broadcastId == null || filter != BroadcastStatus.UPCOMING) {
            return
        }
        val match = items.firstOrNull { it.liveBroadcast.id == broadcastId }
        // Found: the pending id is cleared before starting, so a re-emission of the list cannot
        // start the same broadcast twice.
        if (match != null) {
            clearSelection()
            startStreamFromBroadcast(match.liveBroadcast)
            return
        }
        // Not on this page yet; the next page's emission calls back here with `lastAttempt` true
        // once no further token remains.
        if (!lastAttempt) {
            loadBroadcasts(nextPageToken, false)
            return
        }
        // Every page was searched without a match, so the pending request is dropped and the user
        // is told.
        clearSelection()
        ToastHelper.showToast(this, getString(R.string.sched_err_not_found))
    }

    /** Rebuilds the Upcoming rows and, when none are left, loads more or shows the empty state. */
    internal fun updateUpcomingState() {
        // Counts rows after sorting, so an emission with broadcasts but no Upcoming rows still
        // counts as zero.
        val count = refreshUpcomingRows(null)
        if (count > 0) {
            ViewUtils2.gone(binding.layoutEmpty.root)
            ViewUtils2.gone(binding.layoutRequireSignIn.root)
            ViewUtils2.visible(binding.segmentFilter)
            ViewUtils2.visible(binding.swipeRefreshLayout)
            return
        }
        val job = loadJob
        // A page is still loading; its emission calls this method again, so deciding now would
        // flash the empty state.
        if (job != null && job.isActive) {
            return
        }
        val token = nextPageToken
        // Example: zero rows and token "abc" gives LOAD_MORE, which requests the next page; zero
        // rows and a null token gives SHOW_EMPTY.
        val state = when {
            !token.isNullOrEmpty() && count == 0 -> ListState.LOAD_MORE
            count == 0 -> ListState.SHOW_EMPTY
            else -> ListState.SHOW_ROWS
        }
        when (state) {
            ListState.SHOW_ROWS -> Unit
            ListState.LOAD_MORE -> loadBroadcasts(nextPageToken, false)
            ListState.SHOW_EMPTY -> showEmptyState()
        }
    }

    internal fun showDialog(dialog: DialogFragment, tag: String) {
        val supportFragmentManager = activity?.supportFragmentManager ?: return
        // Showing a dialog after the state is saved would throw, so the request is dropped
        // instead.
        if (!supportFragmentManager.isStateSaved) {
            dialog.show(supportFragmentManager, tag)
        }
    }

    /** Shows the empty state that matches the active tab. */
    private fun showEmptyState() {
        setLoadingOverlay(false)
        ViewUtils2.gone(binding.swipeRefreshLayout)
        ViewUtils2.gone(binding.layoutRequireSignIn.root)
        ViewUtils2.visible(binding.segmentFilter)
        val emptyBinding = binding.layoutEmpty
        // Each tab gets its own icon, title, message and button label, and the button's click
        // handler in `setupViews` also branches on the filter.
        val content = when (filter) {
            BroadcastStatus.UPCOMING -> EmptyStateContent(
                R.drawable.ic_schedule_48,
                R.string.sched_empty_title,
                R.string.sched_empty_body,
                R.string.sched_title
            )

            else -> when (filter) {
                BroadcastStatus.PAST -> EmptyStateContent(
                    R.drawable.ic_youtube_glyph,
                    R.string.yt_empty_past_title,
                    R.string.yt_empty_past_message,
                    R.string.yt_action_go_live
                )

                BroadcastStatus.UPCOMING -> EmptyStateContent(
                    R.drawable.ic_schedule_48,
                    R.string.yt_empty_upcoming_title,
                    R.string.yt_empty_upcoming_message,
                    R.string.yt_schedule_live
                )

                BroadcastStatus.LIVE -> EmptyStateContent(
                    R.drawable.ic_videocam_32,
                    R.string.yt_empty_live_title,
                    R.string.yt_empty_live_message,
                    R.string.yt_action_go_live
                )
            }
        }
        // The empty layout reuses the sign-in prompt binder, so both screens share one look.
        emptyBinding.bindSignInPrompt(content)
        ViewUtils2.visible(emptyBinding.root)
    }

    /**
     * Not signed in: hide the list, the empty state and the filter segment bar,
     * and show the sign-in prompt.
     */
    private fun showSignInState() {
        setLoadingOverlay(false)
        // The filter bar is hidden, so the nudge is re-evaluated right after.
        ViewUtils2.gone(binding.segmentFilter)
        nudgeController?.updateVisibility()
        ViewUtils2.gone(binding.swipeRefreshLayout)
        ViewUtils2.gone(binding.layoutEmpty.root)
        ViewUtils2.visible(binding.layoutRequireSignIn.root)
    }

    /**
     * Show or hide the in-layout loading overlay. Flipping the overlay never changes
     * the underlying content visibility.
     */
    private fun setLoadingOverlay(loading: Boolean) {
        val overlay = binding.loadingOverlay!!
        if (loading) {
            ViewUtils2.visible(overlay)
            // The overlay pulses while visible; the animation must be cleared before hiding, or it
            // keeps running on a gone view.
            overlay.pulseAlpha(0.45f, 650L)
            return
        }
        overlay.clearAnimation()
        ViewUtils2.gone(overlay)
    }

    /** Sorts the loaded broadcasts into the Upcoming rows and returns how many there are. */
    internal fun refreshUpcomingRows(onCommitted: (() -> Unit)?): Int {
        // Sorts a copy so later changes to `items` cannot alter the rows handed to the adapter;
        // the current time and default time zone decide how each row's scheduled start is placed.
        val rows = UpcomingSorter.sortUpcoming(
            items.toList(),
            ScheduleFormatter::scheduledStart,
            System.currentTimeMillis(),
            TimeZone.getDefault(),
        )
        // `onCommitted` is passed on to the adapter, and the count is returned right away without
        // waiting for that commit.
        upcomingAdapter?.submitRows(rows, onCommitted)
        return rows.size
    }

    internal fun setFilter(status: BroadcastStatus): Boolean {
        // Returns false on a repeat tap, so the caller skips the reload.
        if (status == filter) {
            return false
        }
        // The old tab's page must not land after the switch, so its job is cancelled before the
        // state is reset.
        loadJob?.cancel()
        filter = status
        updateFilterTabs()
        // Paging restarts from the first page, and both adapters are emptied so the new tab never
        // shows the old tab's rows.
        nextPageToken = null
        liveAdapter?.reset()
        items.clear()
        upcomingAdapter?.submitRows(emptyList(), null)
        // Swaps to the adapter matching the new filter; the caller then loads the first page.
        updateListState()
        return true
    }

    // ----- Lifecycle -----
    override fun onViewCreated() {
        // First page for the current filter; `loadBroadcasts` shows the sign-in state instead when
        // no account is signed in.
        loadBroadcasts(nextPageToken = null, retry = true)

        viewLifecycleOwner.lifecycleScope.launch {
            // Non-string values become null, which makes `selectPendingBroadcast` return early.
            liveViewModel.accountState.collect { broadcastId ->
                pendingBroadcastId = broadcastId as? String
                selectPendingBroadcast(false)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each sign-in change restarts from the first page, whatever the value emitted.
            scheduleViewModel.signInState.collect {
                loadBroadcasts(nextPageToken = null, retry = true)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            scheduleViewModel.broadcasts.collect { loaded ->
                // The loaded pages of the current filter; the last one's token asks for the next.
                items.clear()
                items.addAll(loaded)
                // Worked example: pages ending in an item whose token is empty make
                // `selectPendingBroadcast` below its final attempt.
                nextPageToken = loaded.lastOrNull()?.nextPageToken
                liveAdapter?.submitList(loaded)
                updateUpcomingState()
                selectPendingBroadcast(nextPageToken.isNullOrEmpty())
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Go-live requests from other screens follow the same start path as the Upcoming
            // go-live button.
            scheduleViewModel.goLiveEvents.collect { broadcast ->
                startStreamFromBroadcast(broadcast)
            }
        }

        // Results are listened for on the activity's manager, since the sheets are shown there by
        // `showDialog`; tying them to `viewLifecycleOwner` removes the listeners with the view.
        val supportFragmentManager = requireActivity().supportFragmentManager

        // The sheets send their row under "ACTION_KEY" (with the broadcast's id, which selects it).
        supportFragmentManager.setFragmentResultListener(
            "VIDEO_LIVE_ACTION_REQUEST_KEY", viewLifecycleOwner,
            LiveVideoActionListener(this, LiveVideoActionListener.MODE_ACTION),
        )

        // The local schedule entry is dropped first, and then the list reloads from the first
        // page.
        supportFragmentManager.setFragmentResultListener("schedule_live_result", viewLifecycleOwner) { _, bundle ->
            bundle.getString("id")?.let { dropScheduledRow(it) }
            loadBroadcasts(nextPageToken = null, retry = true)
        }
    }

    override fun setupViews() {
        // Each Upcoming card reads its stored schedule entry through `ScheduleStore.find`, and
        // both lookups wrap that same closure, cast to the function types the adapter takes.
        liveAdapter = LiveVideoAdapter(this)
        // Each card shows the live mode and reminder it was scheduled with on this device.
        val entryOf = { id: String -> ScheduleStore.find(requireContext(), id) }
        @Suppress("UNCHECKED_CAST")
        upcomingAdapter = UpcomingAdapter(
            this,
            EntryLookupFunction(entryOf, 0) as (String) -> Int?,
            EntryLookupFunction(entryOf, 1) as (String) -> Boolean
        )
        filterTabs = mapOf(
            BroadcastStatus.PAST to binding.segPast,
            BroadcastStatus.UPCOMING to binding.segUpcoming,
            BroadcastStatus.LIVE to binding.segLive,
        )
        // The holder targets the LIVE label, and `updateFilterTabs` starts or stops it.
        liveBlinker = AnimatorHolder(binding.segLive)
        // Destroy the holder with the view so no running animator outlives it.
        viewLifecycleOwner.lifecycle.addObserver(AnimatorLifecycleObserver(this))

        // A tap reloads only when `setFilter` reports a real change.
        filterTabs.forEach { (status, label) ->
            ToastHelper.setOnClick(label) {
                if (setFilter(status)) {
                    loadBroadcasts(nextPageToken = null, retry = true)
                }
            }
        }
        updateFilterTabs()

        val requireSignIn = binding.layoutRequireSignIn
        val recyclerView = binding.rcvLiveVideo
        val nudgeRoot = binding.schedNudge.root
        // The nudge is relevant only on the Live and Upcoming tabs; the lambda reads `filter` at
        // call time, so it follows later tab switches.
        val isRelevant = { filter == BroadcastStatus.LIVE || filter == BroadcastStatus.UPCOMING }
        val nudge = SchedNudgeBinding.bind(nudgeRoot)
        val controller = NotifNudgeController(nudge, isRelevant)
        ToastHelper.setOnClick(nudge.btnSchedNudgeAction) { ScheduleSettingsAction.open(nudgeRoot) }
        // Notification settings can change while the app is in the background, so visibility is
        // checked again on every resume.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = controller.updateVisibility()
        })
        nudgeController = controller

        // Attaches the adapter for the starting filter before any data arrives.
        updateListState()

        // Load-more must follow this RecyclerView whatever LayoutManager it is handed.
        recyclerView.layoutManager = WrapContentLinearLayoutManager(requireContext())
        // Scrolling near the end requests the page named by the current token.
        val loadMore = { loadBroadcasts(nextPageToken, true) }
        val manager = recyclerView.layoutManager
        if (manager is LinearLayoutManager) {
            recyclerView.addOnScrollListener(LinearLoadMoreScrollListener(manager, recyclerView, loadMore))
        } else if (manager is GridLayoutManager) {
            recyclerView.addOnScrollListener(GridLoadMoreScrollListener(manager, recyclerView, loadMore))
        }

        // Pull-to-refresh: the fresh page replaces the list.
        binding.swipeRefreshLayout.setOnRefreshListener(LiveVideoActionListener(this, LiveVideoActionListener.MODE_ACTION))

        // Fills the sign-in layout's icon, title, message and button from `signInPrompt`.
        requireSignIn.bindSignInPrompt(signInPrompt)
        ToastHelper.setOnClick(requireSignIn.titleText) {
            // Without a stored account the sign-in is the platform list's: the go-live tab asks for the account type.
            if (scheduleViewModel.getCurrentUser() == null) liveViewModel.requestPlatform("YOUTUBE_SERVER") else scheduleViewModel.signIn()
        }
        // The empty state's button switches on the active tab at tap time.
        ToastHelper.setOnClick(binding.layoutEmpty.titleText) {
            // On the Upcoming tab the button schedules a YouTube broadcast instead of going live now.
            if (filter == BroadcastStatus.UPCOMING) {
                val form = ScheduleFormFragment()
                form.arguments = bundleOf("platform" to "youtube")
                showDialog(form, "ScheduleLiveDialog")
            } else {
                // Mode 0 with no stream key takes the camera branch of `onGoLive`.
                onGoLive(0, null)
            }
        }

        // Only restore an existing session.
        if (scheduleViewModel.getCurrentUser() != null) {
            // `signIn` runs only when a user is already stored, so opening the screen never starts
            // a new sign-in.
            scheduleViewModel.signIn()
        }
    }

    /** Upcoming uses its own adapter; the other tabs share the live list adapter. */
    private fun updateListState() {
        // Upcoming uses its own adapter, and every other tab uses `liveAdapter`.
        val adapter: RecyclerView.Adapter<*>? =
            if (filter == BroadcastStatus.UPCOMING) upcomingAdapter else liveAdapter
        // Setting an adapter resets the RecyclerView's views and scroll position, so it is only
        // set when it actually differs.
        if (binding.rcvLiveVideo.adapter !== adapter) {
            binding.rcvLiveVideo.adapter = adapter
        }
    }

    private fun clearSelection() {
        pendingBroadcastId = null
        // Resetting the shared state also sends null to the `accountState` collector, which then
        // leaves nothing pending.
        liveViewModel.accountState.value = null
    }

    internal fun endBroadcast() {
        // Acts on the broadcast last opened in a details or actions sheet, and does nothing
        // without one or without an id.
        val broadcast = selectedBroadcast ?: return
        val broadcastId = broadcast.id ?: return

        // The view model ends the broadcast only after the user confirms, and cancelling does
        // nothing.
        showConfirmDialog(
            requireContext(),
            R.string.end_broadcast_dialog,
            { scheduleViewModel.endBroadcast(broadcastId) },
            null,
        )
    }

    /** Deletes broadcast [broadcastId] on YouTube (once its actions' delete is confirmed); DeleteBroadcastAction takes the result. */
    internal fun deleteBroadcast(broadcastId: String) {
        // The progress bar is shown only while the view exists, since this can be called from a
        // sheet's result.
        bindingOrNull()?.progressBar?.let { ViewUtils2.visible(it) }
        viewLifecycleOwner.lifecycleScope.launch {
            // Each result emitted by the delete flow, not just the last one, is passed to
            // `DeleteBroadcastAction`.
            scheduleViewModel.deleteBroadcast(broadcastId).collect {
                DeleteBroadcastAction(this@LiveListFragment, broadcastId).invoke(it as DataResult<*>)
            }
        }
    }

    /** Removes a scheduled entry's reminders, stored snapshot and image. No-op when nothing is scheduled for it. */
    private fun dropScheduledRow(broadcastId: String) {
        // Without a context the store cannot be reached, so nothing is removed.
        val context = context ?: return
        if (ScheduleStore.find(context, broadcastId) != null) {
            // The snapshot is read before the entry is removed, because deleting the image needs
            // it.
            val snapshot = ScheduleStore.find(context, broadcastId)
            ReminderScheduler.cancelReminders(context, broadcastId)
            ReminderScheduler.deleteEntryImage(snapshot)
            ScheduleStore.remove(context, broadcastId)
        }
    }

    internal fun bindingOrNull(): FragmentLiveVideoBinding? {
        // Code running after the view is destroyed gets null here instead of touching a dead
        // binding.
        if (view == null) {
            return null
        }
        return binding
    }

    // ----- Filter / state -----
    internal fun loadBroadcasts(nextPageToken: String?, retry: Boolean) {
        // Needs both a logged-in state and a stored user; otherwise the sign-in state is shown.
        if (scheduleViewModel.isLoggedIn() && scheduleViewModel.getCurrentUser() != null) {
            // A filter change must not wait for a page in flight to finish.
            loadJob?.cancel()

            // Captured before launching: the loaded page has to be attached to the tab
            // that was active when the request started.
            val loadedFilter = filter
            // Only the latest load is tracked, so later cancels and `updateUpcomingState` see the
            // newest job.
            loadJob = viewLifecycleOwner.lifecycleScope.launch {
                try {
                    scheduleViewModel.loadLiveBroadcasts(nextPageToken, loadedFilter, retry)
                } finally {
                    // Runs on completion, failure or cancellation, so spinners, overlay and
                    // pull-to-refresh always stop.
                    setLoadingOverlay(this@LiveListFragment)
                }
            }
            return
        }
        // The sign-in state replaces the list even while an account sync is running.
        showSignInState()
        // A pending broadcast is kept while no id waits or the account is still syncing; otherwise
        // it is dropped with a sign-in message below.
        if (liveViewModel.accountState.value == null || liveViewModel.accountSync.isBusy()) {
            return
        }
        clearSelection()
        ToastHelper.showToast(this, getString(R.string.yt_signin_title))
    }

    // ----- YouTube scheduling -----
    internal fun startStreamFromBroadcast(broadcast: LiveBroadcast) {
        val ctx = requireContext()
        // The launcher can refuse the start request, and then nothing further happens.
        if (!LiveServiceLauncher.handleStartRequest(ctx, "YOUTUBE_SERVER", false, true)) {
            return
        }
        // Reading the bound stream id is wrapped so a broadcast without content details gives null
        // instead of throwing.
        val streamId = runCatching { broadcast.contentDetails.boundStreamId }.getOrNull()
        if (streamId == null) {
            ToastHelper.showToast(this, getString(R.string.sched_err_no_stream))
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The broadcast goes live in the mode it was scheduled with, else the current one.
            val mode = broadcast.id?.let { ScheduleStore.find(ctx, it)?.liveMode } ?: liveViewModel.liveMode.value.id
            // `startLive` may return null, and then no live screen is opened; a non-null result is
            // passed on as the stream key.
            scheduleViewModel.startLive(broadcast, streamId)?.let { onGoLive(mode, it) }
        }
    }

    // ----- open / open in app -----
    internal fun openVideo(video: LiveVideoModel) {
        val broadcast = video.liveBroadcast
        val videoItem = video.video

        // Prefers the high thumbnail, then medium; the order is reversed in
        // `showVideoActionsDialog`.
        val thumbUrl = runCatching {
            broadcast.snippet?.run {
                thumbnails?.high?.url ?: thumbnails?.medium?.url
            }
        }.getOrNull()

        // Only the first stream's details reach the player.
        val videoStream = runCatching { videoItem?.fileDetails?.videoStreams?.firstOrNull() }.getOrNull()

        // Pass video metadata to the player
        val intent = Intent(requireActivity(), YouTubeVideoPlayerActivity::class.java).apply {
            putExtra("extra_video_id", broadcast.id)
            putExtra("extra_title", broadcast.snippet?.title ?: "")
            putExtra("extra_description", broadcast.snippet?.description ?: "")
            putExtra("extra_thumbnail_url", thumbUrl ?: "")
            putExtra("extra_published_at", broadcast.snippet?.publishedAt?.toString() ?: "")
            // Counts arrive as big integers and are sent as longs, with 0 when the video or its
            // statistics are missing.
            putExtra("extra_like_count", videoItem?.statistics?.likeCount?.toLong() ?: 0L)
            putExtra("extra_view_count", videoItem?.statistics?.viewCount?.toLong() ?: 0L)
            putExtra("extra_duration", videoItem?.contentDetails?.duration ?: "")

            // Pass video stream properties
            putExtra("extra_aspect_ratio", videoStream?.aspectRatio ?: 0.0)
            putExtra("extra_bitrate_bps", videoStream?.bitrateBps?.toLong() ?: 0L)
            putExtra("extra_codec", videoStream?.codec ?: "")
            putExtra("extra_frame_rate", videoStream?.frameRateFps ?: 0.0)
            putExtra("extra_width", videoStream?.widthPixels?.toInt() ?: 0)
            putExtra("extra_height", videoStream?.heightPixels?.toInt() ?: 0)
        }
        // Every extra has a default, so the player never receives a missing title, count or stream
        // value.
        requireActivity().startActivity(intent)
    }

    // ----- Go live -----
    private fun onGoLive(action: Int, streamKey: String?): Boolean {
        // Branches on the mode: 2 needs the overlay permission; 3 with no key opens the video-file
        // live screen; anything else opens the camera live screen.
        if (action != 2) {
            if (action != 3 || streamKey != null) {
                val home = requireActivity() as? HomeActivity
                // Only a `HomeActivity` host can launch the camera screen; in any other host
                // nothing opens, yet true is still returned.
                if (home != null) {
                    val intent = Intent(home, YouTubeCameraLiveActivity::class.java)
                    intent.putExtra("STREAM_GO_LIVE_KEY", streamKey)
                    // Flags the host before launching, so it knows a live start is in progress.
                    home.isStartingLive = true
                    home.liveLauncher.launch(intent)
                }
                return true
            }
            requireActivity().startActivity(Intent(requireActivity(), YouTubeVideoLiveActivity::class.java))
            return true
        }
        // Without permission to draw overlays the user is asked for it, and false reports that
        // nothing started.
        if (!Settings.canDrawOverlays(requireContext())) {
            showDialog(AskDrawOverlayDialogFragment(), "AskDrawOverlayDialog")
            return false
        }
        // Below Android 13 the service is started straight away; from 13 on, a screen-capture
        // request activity runs first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ToastHelper.startService(
                requireActivity(), YouTubeService::class.java
            ) { putExtra("STREAM_GO_LIVE_KEY", streamKey) }
            return true
        }
        val activity = requireActivity()
        val intent = Intent(activity, RequestScreenCaptureActivity::class.java)
        intent.putExtra("SERVER", "YOUTUBE_SERVER")
        // The key is added only when present, while the first-time flag is always set.
        if (streamKey != null) intent.putExtra("STREAM_GO_LIVE_KEY", streamKey)
        intent.putExtra("EXTRA_IS_FIRST_TIME", true)
        activity.startActivity(intent)
        return true
    }

    /** An Upcoming card opens its details, its more button its actions, its go-live button starts it. */
    fun onUpcomingItemClick(row: ScheduleRow) = showUpcomingDetail(row.item as LiveVideoModel)

    /**
     * Rows come from `items`, so each row's item is a `LiveVideoModel`.
     */
    fun onUpcomingItemMoreClick(row: ScheduleRow) = showVideoActionsDialog(row.item as LiveVideoModel)

    fun onUpcomingGoLiveClick(row: ScheduleRow) = startStreamFromBroadcast((row.item as LiveVideoModel).liveBroadcast)

    private fun showUpcomingDetail(videoItem: LiveVideoModel) {
        // Records the selection so later sheet actions target this broadcast.
        selectedItem = videoItem
        selectedBroadcast = videoItem.liveBroadcast
        val liveBroadcast = videoItem.liveBroadcast
        val sheet = UpcomingDetailFragment().apply {
            // -1 stands for a missing scheduled start, since the bundle takes a primitive long.
            arguments = bundleOf(
                "id" to liveBroadcast.id,
                "title" to liveBroadcast.snippet?.title,
                "description" to liveBroadcast.snippet?.description,
                "start_ms" to (ScheduleFormatter.scheduledStartMillis(liveBroadcast) ?: -1L),
                "privacy" to liveBroadcast.status?.privacyStatus,
                "thumb" to ScheduleFormatter.thumbnailUrl(liveBroadcast),
                "status" to liveBroadcast.status?.lifeCycleStatus,
            )
        }
        showDialog(sheet, "UpcomingDetailSheet")
    }

    fun showVideoActionsDialog(videoItem: LiveVideoModel) {
        selectedItem = videoItem
        selectedBroadcast = videoItem.liveBroadcast
        val broadcast = videoItem.liveBroadcast
        val thumbnails = broadcast.snippet?.thumbnails
        // Upcoming cards show how their scheduled start relates to now, while other tabs join
        // duration, viewer count and privacy, skipping blank parts.
        val subtitle = if (filter == BroadcastStatus.UPCOMING) {
            ScheduleFormatter.scheduleStatus(
                requireContext(),
                System.currentTimeMillis(),
                ScheduleFormatter.scheduledStart(videoItem),
            )
        } else {
            val ctx = requireContext()
            joinNonBlank(
                formatIsoDuration(videoItem.video?.contentDetails?.duration),
                formatViewerCount(ctx, videoItem.video?.statistics?.viewCount),
                privacyOf(videoItem).let { privacyLabel(ctx, it) },
            )
        }
        val status = broadcast.status?.lifeCycleStatus
        val thumbUrl = thumbnails?.medium?.url ?: thumbnails?.high?.url
        val dialog = VideoActionsDialog().apply {
            arguments = bundleOf(
                "status" to status,
                "video_id" to broadcast.id,
                "title" to (broadcast.snippet?.title ?: ""),
                "thumbnail" to thumbUrl,
                "subtitle" to subtitle
            )
        }
        // Shown with the same activity-level manager whose result listener is set up in
        // `onViewCreated`.
        showDialog(dialog, "DialogVideoFeature")
    }

    internal fun openInYouTube(broadcast: LiveBroadcast) {
        // Without an id no watch link can be built, so nothing opens.
        val videoId = broadcast.id ?: return
        ToastHelper.openUrl(requireContext(), "https://www.youtube.com/watch?v=$videoId")
    }

    companion object {
        /** Stops every loading indicator of the fragment, if its view still exists. */
        @JvmStatic
        fun setLoadingOverlay(observer: LiveListFragment) {
            // Called from the load job's finally block, which may finish after the view is gone.
            val binding = observer.bindingOrNull() ?: return
            ViewUtils2.gone(binding.pbLoadMore)
            ViewUtils2.gone(binding.progressBar)
            observer.setLoadingOverlay(false)
            // Also ends a pull-to-refresh started by the user.
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }
}
