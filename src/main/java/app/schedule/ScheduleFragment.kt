package app.schedule

import android.content.Context
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.accountlink.LiveAccountViewModel
import app.accountlink.YouTubeViewModel
import app.async.FeedAdapter
import app.binding.ScheduleListBinding
import app.docs.DocumentWriter
import sorting.UpcomingSorter
import click.setOnSingleClickListener as setDebouncedClick
import app.live.stream.TwitchAuthManager
import app.sync.mergeWithListing
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * Upcoming broadcasts for the connected platforms: locally saved entries merged
 * with the listings fetched from each platform.
 */
class ScheduleFragment : BaseFragment<ScheduleListBinding>(ScheduleListBinding::inflate) {

    private val mainViewModel: YouTubeViewModel by activityViewModels()
    private val accountViewModel: LiveAccountViewModel by activityViewModels()

    lateinit var twitchRepository: TwitchAuthManager

    internal var adapter: FeedAdapter? = null
    private var syncController: LiveBroadcastScheduler? = null

    /** Latest cloud result; merged with ScheduleStore on every refresh. */
    private var listingsState: ApiRequestSource? = null

    /** Key of the entry to highlight in the list. */
    internal var highlightKey: String? = null

    /** Set while a cloud sync runs; the empty state stays hidden meanwhile. */
    private var syncStarted = false

    private var selectedRow: ScheduleListItem? = null

    /** Whether the never-started group is expanded. */
    private var showOverflow = false

    private val actionHelper = DocumentWriter(this) { refreshRows() }

    private val refreshRunnable = Runnable { refreshRows() }

    /** The saved broadcasts changed while the times are kept fresh (app.background's refreshScheduleTimes): the rows are rebuilt. */
    internal val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> refreshRows() }

    override fun initListeners() {
        binding.ivClose.setDebouncedClick { dismiss() }
        binding.ivRefresh.setDebouncedClick {
            // Clearing the flag lets a manual refresh start a new sync even while one is still
            // running. The earlier result is then overwritten by whichever call finishes last.
            syncStarted = false
            startSync()
        }
        // Both open the schedule form for a new scheduled live.
        binding.btnFab.setDebouncedClick {
            ScheduleFormFragment().show(childFragmentManager, "go_live_picker")
        }
        binding.btnEmptySchedule.setDebouncedClick {
            ScheduleFormFragment().show(childFragmentManager, "go_live_picker")
        }
    }

    override fun initModule() {
        bottomSheetBehavior?.isDraggable = false
        highlightKey = highlightKey ?: arguments?.getString("highlight_key")
        adapter = FeedAdapter(this)
        binding.rows.layoutManager = LinearLayoutManager(requireContext())
        binding.rows.adapter = adapter

        // The cards' taps come through the adapter (ScheduleItemAction, showRowMenu, toggleOverflow).
        syncController = LiveBroadcastScheduler(
            fragment = this,
            youTubeViewModel = mainViewModel,
            twitchRepository = twitchRepository,
            youTubeBroadcast = { id -> listingsState?.youTubeBroadcasts?.get(id) },
            onBusy = { binding.progressSync.isVisible = true },
            onChanged = {
                binding.progressSync.isVisible = syncStarted
                refreshRows()
                startSync()
            },
        )

        DismissibleBanner.attach(
            view = binding.schedNudge.root,
            owner = viewLifecycleOwner,
            isRelevant = { context -> !NotificationManagerCompat.from(context).areNotificationsEnabled() },
        )

        refreshRows()
        startSync()
        // Results posted by the go-live flow reload saved entries and re-fetch listings, so new or
        // changed broadcasts appear.
        activity?.supportFragmentManager?.setFragmentResultListener("schedule_live_result", viewLifecycleOwner) { _, _ ->
            refreshRows()
            startSync()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            accountViewModel.liveAccounts.collect { refreshRows() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as com.dalnetix.lily.live.Application).component
        twitchRepository = TwitchAuthManager(component.sessionStore.get(), component.adSession.get())
    }

    /** A card tapped within a day of its start (ScheduleItemAction kind 0): it becomes the selected row. */
    val itemListener: ItemListener? = ItemListener { selectedRow = it }

    fun interface ItemListener {
        fun onItemSelected(item: ScheduleListItem)
    }

    /** Opens the edit form of [item] (a card tapped a day or more after its start). */
    fun editItem(item: ScheduleListItem) {
        syncController?.showEditDialog(item)
    }

    /** Folds or unfolds the never-started group. */
    fun toggleOverflow() {
        showOverflow = !showOverflow
        refreshRows()
    }

    /** The highlighted card (at [index]) is flashing: it comes into view and the key is done with. */
    fun showHighlighted(index: Int) {
        highlightKey = null
        if (view != null) binding.rows.scrollToPosition(index)
    }

    /** Platforms with a connected account. */
    private fun connectedPlatforms(): Set<BroadcastPlatform> = buildSet {
        if (accountViewModel.getYouTubeUser() != null) add(BroadcastPlatform.YOUTUBE)
        if (accountViewModel.getTwitchUser() != null) add(BroadcastPlatform.TWITCH)
    }

    /** Opens the action menu for [item]; entries older than a day only offer Delete. */
    fun showRowMenu(item: ScheduleListItem) {
        val controller = syncController ?: return
        val onRemind = { row: ScheduleListItem -> selectedRow = row }
        val context = controller.fragment.context ?: return
        val nowMs = System.currentTimeMillis()
        val entry = item.entry
        // Entries that started more than 24 hours ago (86,400,000 ms) only offer Delete, because
        // editing or sharing a past broadcast has no use.
        val actions = if (entry.scheduledStartMs < nowMs - 86_400_000L) {
            listOf(RowAction.DELETE)
        } else {
            buildList {
                add(RowAction.EDIT)
                if (entry.platform == BroadcastPlatform.YOUTUBE) add(RowAction.POSTPONE)
                // YouTube share links are built from the broadcast id. Other platforms share only
                // when the entry carries its own link, so a null link drops Share from the menu.
                val shareUrl = if (entry.platform == BroadcastPlatform.YOUTUBE) {
                    "https://youtu.be/${entry.broadcastId}"
                } else {
                    entry.linkUrl
                }
                if (shareUrl != null) add(RowAction.SHARE)
                // Unremind is offered only when the row is saved locally and its reminder is on.
                // Listed-only rows always offer Remind.
                add(if (item.isRemembered && entry.reminderEnabled) RowAction.UNREMIND else RowAction.REMIND)
                add(RowAction.DELETE)
            }
        }
        val labels = actions.map {
            context.getString(
                when (it) {
                    RowAction.EDIT -> R.string.sched_edit
                    RowAction.POSTPONE -> R.string.sched_postpone_30
                    RowAction.SHARE -> R.string.sched_share
                    RowAction.REMIND -> R.string.sched_remind_me_row
                    RowAction.UNREMIND -> R.string.sched_remind_off_row
                    RowAction.DELETE -> R.string.sched_multi_delete
                },
            )
        }
        MaterialAlertDialogBuilder(context).setTitle(entry.title)
            .setItems(labels.toTypedArray()) { _, which ->
                controller.onMenuAction(actions[which], item, onRemind)
            }
            .show()
    }

    /** Highlights the entry with [key] (keeping the current one when null) and refreshes. */
    fun highlight(key: String?) {
        // A null key keeps the previous highlight, so refreshing callers can pass null without
        // losing the selection.
        highlightKey = key ?: highlightKey
        // With no view yet, only the key is stored, and bindViews applies it once the view exists.
        if (view == null) return
        refreshRows()
        startSync()
    }

    private fun refreshRows() {
        val ctx = context ?: return
        val nowMs = System.currentTimeMillis()
        val platforms = connectedPlatforms()
        // Saved entries of platforms without a connected account stay hidden.
        val scheduleEntities = ScheduleStore.loadAll(ctx).filter { it.platform in platforms }

        // Saved entries decide membership; a listed entry with the same key is merged in,
        // listed entries with no saved counterpart show as unremembered rows.
        val cloudListings = listingsState?.listings.orEmpty()
        val listed = cloudListings.flatMap { it.items }
        // When two listed items build the same link, the last one wins.
        val listedByKey = listed.associateBy { it.buildLink() }
        val localLinks = scheduleEntities.mapTo(HashSet()) { it.buildLink() }
        val entries = ArrayList<ScheduleListItem>()
        for (e in scheduleEntities) {
            val o = listedByKey[e.buildLink()]
            if (o != null) entries.add(ScheduleListItem(
                entry = mergeWithListing(e, o),
                isRemembered = true,
            ))
            else {
                // Older than 10 minutes and missing from a complete listing: gone on the platform.
                val cloudSees = e.createdAtMs < nowMs - 600_000L &&
                    cloudListings.any { it.isComplete && e.platform == it.platform }
                if (!cloudSees) entries.add(ScheduleListItem(entry = e, isRemembered = true))
            }
        }
        // Listed-only rows go after all saved rows. buildRows receives the start-time selector, so
        // its order, not this insertion order, decides how rows are placed.
        entries.addAll(
            listedByKey.values
                .filterNot { it.buildLink() in localLinks }
                .map { ScheduleListItem(entry = it, isRemembered = false) },
        )
        val processed = UpcomingSorter.sortUpcoming(entries, { it.entry.scheduledStartMs }, nowMs, TimeZone.getDefault())
        // Collapse the never-started group behind its first row.
        var withOverflow: List<ScheduleRow> = processed
        val never = processed.filter { it.group == TimeBucket.NEVER_STARTED }
        if (never.isNotEmpty()) {
            val head = never.first()
            // The first never-started row carries the group count and the collapsed flag. The
            // remaining rows follow it only while expanded, so the group always moves to the end
            // of the list.
            val collapsed = head.copy(showHeader = true, groupSize = never.size, isFolded = !showOverflow)
            withOverflow = processed.filterNot { it.group == TimeBucket.NEVER_STARTED } + collapsed +
                if (showOverflow) never.drop(1) else emptyList()
        }
        // The empty state and the go-live button are exact opposites, and both wait for a running
        // sync to finish so an empty list is not shown as final while listings are still loading.
        binding.layoutEmpty.isVisible = withOverflow.isEmpty() && !syncStarted
        binding.btnFab.isVisible = !(withOverflow.isEmpty() && !syncStarted)
        // The highlight runs in the commit callback, after the diff is applied, so the target row
        // already exists in the adapter.
        adapter?.submitList(withOverflow) { highlightKey?.let { adapter?.highlight(it) } }
    }

    private fun startSync() {
        // Guards against overlapping syncs and against touching binding after the view is gone.
        if (syncStarted || view == null) return
        syncStarted = true
        binding.progressSync.isVisible = true
        // The loader gets the application context so the fetch does not hold the fragment's
        // context.
        val appContext = requireContext().applicationContext
        val loader = UpcomingBroadcastLoader(appContext, mainViewModel, twitchRepository)
        val platforms = connectedPlatforms()
        // The coroutine is tied to the view lifecycle, so a destroyed view cancels the fetch
        // before it writes binding.
        viewLifecycleOwner.lifecycleScope.launch {
            listingsState = loader.fetchListings(platforms)
            syncStarted = false
            binding.progressSync.isVisible = false
            refreshRows()
        }
    }

    override fun onDestroyView() {
        // These hold fragment references and are cleared so the destroyed view is not retained.
        adapter = null
        syncController = null
        super.onDestroyView()
    }

    companion object {
        /** The list's fragment tag. */
        const val TAG = "ScheduleListFragment"

        /**
         * Shows the schedule list with [highlightKey]'s entry flashing; a list already shown only
         * takes the key, so a second tap stacks no second list. Nothing is shown once state is saved.
         */
        fun open(fm: FragmentManager, highlightKey: String?) {
            if (fm.isStateSaved) return
            val existing = fm.findFragmentByTag(TAG)
            if (existing is ScheduleFragment) {
                existing.highlight(highlightKey)
            } else {
                ScheduleFragment().apply { arguments = bundleOf("highlight_key" to highlightKey) }.show(fm, TAG)
            }
        }
    }
}
