/*
 * Builds the profile tab: account summary, library counts, the streak and weekly activity card,
 * milestones, recent lives, unlock offers, language and reminder state. Clicks go to
 * ProfileClickListener kinds or navigateTo, which switches HomeActivity tabs and pages. Data
 * arrives from observeData, which runs the bind steps one after another in the view lifecycle
 * scope and starts two collectors that rebind accounts. Each bind step gets the binding through
 * currentBinding and does nothing once the view is gone. Dynamic rows are cleared with
 * removeAllViews before being rebuilt, so a step can be run again without stacking rows.
 */
package app.profile

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.accountlink.LiveAccountViewModel
import androidx.lifecycle.lifecycleScope
import base.BindingFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import app.binding.FragmentProfileBinding
import databinding.ItemProfileMilestoneBinding
import app.ui4.AppSettings
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import languages.languageOptions
import localization.currentLanguage
import mapping.displayNameRes
import mapping.toPlatformType
import navigation.Destination
import app.account.Platform
import app.schedule.ScheduleFragment
import app.streak.MilestoneState
import app.streak.MilestoneType
import app.streak.ProfileFacts
import app.streak.ProfileLoader
import app.streak.StreakCalculator
import app.streak.formatHours
import app.streaming.SettingsStore
import app.worker.StreakReminders
import com.dalnetix.lily.live.Application

class ProfileFragment : BindingFragment<FragmentProfileBinding>(FragmentProfileBinding::inflate) {

    /**
     * Set in onAttach, so it is ready before setupViews or any bind step reads isRemoveAds or the
     * reward unlock state.
     */
    lateinit var prefs: SettingsStore
    /**
     * The last ProfileFacts passed to bindProgress, stored only when a view existed to bind it.
     */
    var lastState: ProfileFacts? = null

    /** The home screen's account view model (Hilt's factory), through ActivityOwnerLambda: 0 store, 1 extras, 2 factory. */
    @Suppress("UNCHECKED_CAST")
    val viewModel: Lazy<LiveAccountViewModel> = ViewModelLazy(
        LiveAccountViewModel::class,
        ActivityOwnerLambda(this, 0) as () -> ViewModelStore,
        ActivityOwnerLambda(this, 2) as () -> ViewModelProvider.Factory,
        ActivityOwnerLambda(this, 1) as () -> CreationExtras,
    )

    /**
     * Runs before the view exists, so prefs is assigned before any click handler or bind step can
     * use it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The app's one settings store, from the Application's component (nothing else hands it on).
        prefs = (context.applicationContext as Application).component.sharedPrefsStore.get()
    }

    /** The account view model itself (app.profile.ProfileLoadCoroutine collects its user and status). */
    val accountViewModel: LiveAccountViewModel get() = viewModel.value

    /**
     * The four steps share one coroutine, so they run in order: stats are bound only after the
     * library summary's IO load has finished, and a failure in an early step stops the later ones.
     */
    override fun observeData() {
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch {
            bindAccounts()
            bindExtras()
            loadLibrarySummary()
            loadStats()
        }
        // A sign-in or a sign-out on any screen rebinds the accounts while the view lives (ProfileLoadCoroutine).
        scope.launch(block = collectUserUpdates(this))
        scope.launch(block = collectStatusUpdates(this))
    }

    /**
     * The loaded facts go straight to bindProgress, which also rebuilds the milestones and recent
     * rows.
     */
    suspend fun loadStats() {
        bindProgress(ProfileLoader.load(requireContext()))
    }

    /**
     * Runs while the view exists, so the non-null viewBinding is present here; the integer passed
     * to each ProfileClickListener picks that row's action.
     */
    override fun setupViews() {
        val b = viewBinding!!
        b.btnSettings.setOnClickListener { navigateTo(Destination.SETTINGS) }
        // The rows' actions are ProfileClickListener's kinds.
        b.accountsRow.setOnClickListener(ProfileClickListener(this, 0))
        b.shortsRow.setOnClickListener(ProfileClickListener(this, 1))
        b.scheduleRow.setOnClickListener(ProfileClickListener(this, 2))
        b.btnPro.setOnClickListener(ProfileClickListener(this, 3))
        b.aboutRow.setOnClickListener(ProfileClickListener(this, 4))
        b.rateRow.setOnClickListener(ProfileClickListener(this, 5))
        b.shareAppRow.setOnClickListener(ProfileClickListener(this, 6))
        b.languageRow.setOnClickListener(ProfileClickListener(this, 7))
        b.reminderRow.setOnClickListener(ProfileClickListener(this, 8))
        b.btnConnect.setOnClickListener(ProfileClickListener(this, 9))
        b.btnShareStats.setOnClickListener(ProfileClickListener(this, 10))
        b.btnSeeAllRecent.setOnClickListener(ProfileClickListener(this, 11))
        b.discoverRow.setOnClickListener(ProfileClickListener(this, 12))
        b.savedRow.setOnClickListener(ProfileClickListener(this, 13))
        b.streakCard.setOnClickListener { navigateTo(Destination.PROFILE_GOALS) }
        b.unlockRow.setOnClickListener { navigateTo(Destination.PROFILE_GOALS) }
        b.historyRow.setOnClickListener { navigateTo(Destination.PROFILE_HISTORY) }
        b.tvVersion.text = getString(R.string.info_version, "8.8.10", 320)
    }

    /**
     * Null once the fragment's view is gone, for example when a suspended load resumes after
     * onDestroyView; every bind step returns early on null.
     */
    fun currentBinding(): FragmentProfileBinding? {
        if (view != null) {
            return viewBinding!!
        }
        return null
    }

    /**
     * A one-pixel-tall separator in the page background color, placed between rows in the recent
     * and unlock lists.
     */
    fun divider(): View {
        val view = View(requireContext())
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.settings_page_bg))
        view.layoutParams = LinearLayout.LayoutParams(-1, 1)
        return view
    }

    /**
     * Does nothing unless the host is a HomeActivity. The tab is always selected first, and then
     * at most one extra action runs for the few routes that need a page inside that tab.
     */
    fun navigateTo(route: Destination) {
        val home = activity as? HomeActivity ?: return
        home.selectTab(route.tab)
        // The saved-videos and shorts rows' places: that page of the videos tab (HomeTasksCoroutine kinds 1 and 2).
        if (route == Destination.LOCAL_VIDEOS) home.runTask(1)
        if (route == Destination.SHORTS) home.runTask(2)
        // The own channels' place is the Discover tab's mine screen.
        if (route == Destination.DISCOVER_MINE) home.discoverFragment?.setMineVisible(true)
        // The schedule row's place: the upcoming broadcasts list over the home tab.
        if (route == Destination.SCHEDULE) ScheduleFragment.open(home.supportFragmentManager, null)
    }

    /**
     * Reads a one-time snapshot, not a stream; the user and status collectors call it again when
     * the account changes.
     */
    fun bindAccounts() {
        val b = currentBinding() ?: return
        val state = viewModel.value.accountSnapshot()
        bindAvatar(b.ivAvatar, b.tvInitial, state)
        // A signed-out or nameless account falls back to the guest label.
        b.tvName.text = state.displayName ?: getString(R.string.profile_guest)
        b.tvPlan.setText(if (prefs.isRemoveAds) R.string.profile_plan_pro else R.string.profile_plan_free)
        val platforms = state.connectedPlatforms()
        // Platform names are joined with commas in the order connectedPlatforms returns them; with
        // no platforms the "none" text is shown and the count and logo strip are hidden.
        b.tvAccounts.text = if (platforms.isEmpty()) {
            getString(R.string.profile_accounts_none)
        } else {
            platforms.joinToString(", ") { getString(it.displayNameRes()) }
        }
        b.tvAccountCount.visibility = if (platforms.isEmpty()) 8 else 0
        b.tvAccountCount.text = platforms.size.toString()
        // Logos are cleared first because this method runs again on every account update.
        b.platformLogos.removeAllViews()
        val logoSize = resources.getDimensionPixelSize(R.dimen.profile_platform_logo)
        val logoGap = resources.getDimensionPixelSize(R.dimen.profile_platform_gap)
        // One fixed-size logo per connected platform, each with an end margin; the icon comes from
        // the PlatformModel built from the mapped platform type.
        platforms.forEach { raw ->
            val icon = ImageView(requireContext())
            icon.setImageResource(PlatformModel(raw.toPlatformType()).circleLogoId)
            icon.contentDescription = null
            b.platformLogos.addView(icon, LinearLayout.LayoutParams(logoSize, logoSize).apply { marginEnd = logoGap })
        }
        b.platformLogos.visibility = if (platforms.isEmpty()) 8 else 0
    }

    /**
     * The summary loads on the IO dispatcher from the application context; a null result leaves
     * the rows untouched.
     */
    suspend fun loadLibrarySummary() {
        val appContext = requireContext().applicationContext
        val summary = withContext(Dispatchers.IO) { LibrarySummary.load(appContext) } ?: return
        // The binding is fetched only after the IO load returns, because the view may have been
        // destroyed during the suspension.
        val b = currentBinding() ?: return
        // With a non-zero count the plural gets three arguments: the count, then the saved and
        // storage byte sizes in short form.
        b.tvSavedSub.text = if (summary.savedCount == 0) {
            getString(R.string.profile_saved_empty)
        } else {
            resources.getQuantityString(
                R.plurals.profile_saved_sub,
                summary.savedCount,
                summary.savedCount,
                Formatter.formatShortFileSize(appContext, summary.savedBytes),
                Formatter.formatShortFileSize(appContext, summary.storageBytes)
            )
        }
        b.tvShortsSub.text = if (summary.shortsCount == 0) {
            getString(R.string.profile_shorts_empty)
        } else {
            resources.getQuantityString(R.plurals.profile_shorts_sub, summary.shortsCount, summary.shortsCount)
        }
        // The scheduled count badge is hidden when there is nothing scheduled, but its text is
        // still updated.
        b.tvScheduledCount.visibility = if (summary.scheduledCount == 0) 8 else 0
        b.tvScheduledCount.text = summary.scheduledCount.toString()
        // The subtitle joins the day label, the start time and the broadcast title; with no next
        // broadcast it shows the empty text.
        b.tvScheduleSub.text = summary.nextScheduled?.let { next ->
            val context = requireContext()
            val day = formatDayLabel(context, next.startAt)
            val time = DateUtils.formatDateTime(context, next.startAt, 1)
            getString(R.string.profile_schedule_next, "$day $time \u00b7 ${next.title}")
        } ?: getString(R.string.profile_schedule_empty)
    }

    /**
     * Stats, the week strip and the streak texts are filled only when totals show at least one
     * live, but the milestones and recent sections are always rebuilt from the same facts.
     */
    fun bindProgress(state: ProfileFacts) {
        val b = currentBinding() ?: return
        lastState = state
        val entries = state.history.entries
        val totals = state.history.totals
        val streak = state.streak
        val bestStreak = streak.best
        val zone = state.zone
        val hasLives = totals.lives > 0
        // The stats content and the empty state always take opposite visibilities.
        b.statsContent.visibility = if (hasLives) 0 else 8
        b.statsEmpty.visibility = if (hasLives) 8 else 0
        // The first configured locale is used for weekday names and hour formatting, falling back
        // to the JVM default.
        val locale = resources.configuration.locales[0] ?: Locale.getDefault()
        if (hasLives) {
            val today = LocalDate.now(zone)
            // Week stats are computed for the week containing today in the profile's own zone, not
            // the device zone.
            val week = StreakCalculator.computeWeekStats(entries, zone, today)
            val thisWeek = week.lives
            val activeDays = week.liveDays
            val currentStreak = streak.current
            b.tvStreak.text = if (currentStreak > 0) {
                resources.getQuantityString(R.plurals.profile_streak_days, currentStreak, currentStreak)
            } else {
                getString(R.string.profile_streak_none)
            }
            // Streaming today wins over an ongoing streak, which wins over the start prompt.
            val hint = getString(
                if (streak.liveToday) R.string.profile_streak_done_today
                else if (currentStreak > 0) R.string.profile_streak_keep
                else R.string.profile_streak_start
            )
            // The best streak is shown only when it beats the current one; best 5 with current 5
            // adds nothing, best 9 with current 4 adds the plural for 9.
            val best = bestStreak.takeIf { it > currentStreak }?.let {
                resources.getQuantityString(R.plurals.profile_streak_best, it, it)
            }
            b.tvStreakSub.text = listOfNotNull(hint, best).joinToString(" \u00b7 ")

            val context = requireContext()
            val weekRow = b.weekRow
            weekRow.removeAllViews()
            val doneColor = ContextCompat.getColor(context, R.color.orange)
            val todayColor = ContextCompat.getColor(context, R.color.profile_week_today)
            val emptyColor = ContextCompat.getColor(context, R.color.profile_week_empty)
            val gap = resources.getDimensionPixelSize(R.dimen.profile_week_gap)
            // Localized labels are used only when all seven are present; otherwise the
            // narrow names, or the short ones when the narrow names are ambiguous.
            val dayLabels = resources.getStringArray(R.array.profile_week_days).toList().takeIf { it.size == 7 }
                ?: WeekdayLabels.days.map { it.getDisplayName(TextStyle.NARROW_STANDALONE, locale) }
                    .takeIf { it.toSet().size >= 5 }
                ?: WeekdayLabels.days.map { it.getDisplayName(TextStyle.SHORT_STANDALONE, locale) }
            // Labels are taken by position, so dayLabels needs an entry for each index of
            // WeekStrip.days.
            WeekStrip.days.forEachIndexed { index, day ->
                val cell = LinearLayout(context)
                cell.orientation = 1
                cell.gravity = 1
                val bar = View(context)
                bar.setBackgroundResource(R.drawable.bg_profile_week_day)
                // A day with a live is colored as done even when it is today; only a today without
                // a live gets the today color.
                bar.backgroundTintList = ColorStateList.valueOf(
                    if (day in activeDays) doneColor else if (day == today.dayOfWeek) todayColor else emptyColor
                )
                val barHeight = resources.getDimensionPixelSize(R.dimen.profile_week_bar)
                cell.addView(bar, LinearLayout.LayoutParams(-1, barHeight))
                val label = TextView(context)
                label.text = dayLabels[index]
                label.maxLines = 1
                label.textSize = 10.5f
                label.setTextColor(ContextCompat.getColor(context, R.color.onboarding_ink_2))
                label.gravity = 17
                cell.addView(label)
                weekRow.addView(cell, LinearLayout.LayoutParams(0, -2, 1.0f).apply {
                    marginStart = gap / 2
                    marginEnd = gap / 2
                })
            }
            // The row is announced as the short names of the active days, or as a placeholder when
            // the week has none.
            val activeNames = WeekStrip.days.filter { it in activeDays }
                .joinToString(", ") { it.getDisplayName(TextStyle.SHORT, locale) }
            weekRow.contentDescription = getString(
                R.string.profile_week_cd,
                if (activeNames.length == 0) "\u2014" else activeNames
            )
            b.tvLiveCount.text = totals.lives.toString()
            // Hours come from the total duration through formatHours with the same locale,
            // followed by the unit label.
            b.tvHours.text = formatHours(totals.durationMs, locale) + " " + getString(R.string.profile_hours_unit)
            b.tvPeakViewers.text = totals.bestPeak.toString()
            val lastWeek = week.lastWeekLives
            // This week's count, plus a marker and the difference from last week only when they
            // differ; 5 against 3 gives "5" followed by the first marker and 2, and 4 against 4
            // gives just "4".
            b.tvWeekCount.text = listOfNotNull(
                thisWeek.toString(),
                if (thisWeek > lastWeek) "\u25b2${thisWeek - lastWeek}"
                else if (thisWeek < lastWeek) "\u25bc${lastWeek - thisWeek}"
                else null
            ).joinToString(" ")
        }

        // Streamed entries sorted oldest first, so the first entry that meets a target is the
        // earliest one, and its start time is the date the milestone was reached.
        val counted = entries.filter { it.isStreamed }.sortedBy { it.startedAtMs }
        val totalMs = totals.durationMs
        // Lives and hours in the totals that have no history entry are counted first.
        val untrackedLives = (totals.lives - counted.size).coerceAtLeast(0).toLong()
        val untrackedMs = (totalMs - counted.sumOf { it.durationMs }).coerceAtLeast(0L)
        // For example, totals of 12 lives with 9 counted entries give 3 untracked lives; LIVES_10
        // then counts 4, 5 and so on through the entries and is reached at the seventh, whose
        // start time becomes the date.
        val milestones = MilestoneType.entries.map { milestone ->
            val target = milestone.target
            when (milestone) {
                MilestoneType.FIRST_LIVE, MilestoneType.LIVES_10, MilestoneType.LIVES_50, MilestoneType.LIVES_100 -> {
                    val lives = totals.lives.toLong()
                    // When the untracked lives alone meet the target, no entry can be credited, so
                    // there is no date, except FIRST_LIVE, which uses the recorded first-live
                    // time.
                    if (untrackedLives >= target) {
                        MilestoneState(
                            milestone, lives, target, true,
                            if (milestone == MilestoneType.FIRST_LIVE) totals.firstLiveAtMs else null
                        )
                    } else {
                        var reachedCount = untrackedLives
                        // The pre-increment counts the entry being tested, so the entry that
                        // brings the running count to the target is the one returned.
                        val reachedEntry = counted.firstOrNull { ++reachedCount >= target }
                        if (reachedEntry == null) {
                            // No entry reached the target; the reached flag then rests on the
                            // totals alone.
                            MilestoneState(milestone, lives, milestone.target, lives >= milestone.target, null)
                        } else {
                            MilestoneState(milestone, lives, milestone.target, true, reachedEntry.startedAtMs)
                        }
                    }
                }
                MilestoneType.HOURS_10, MilestoneType.HOURS_50, MilestoneType.HOURS_100 -> {
                    // Whole hours, rounded down: 9.9 hours of streaming shows as 9 and does not
                    // reach HOURS_10.
                    val hours = totalMs / 3600000L
                    val targetMs = 3600000L * target
                    // With 40 hours in total and 25 of them in counted entries, the 15 untracked
                    // hours alone meet HOURS_10, so it is reached without a date, while HOURS_50
                    // starts its running sum at 15 hours.
                    if (untrackedMs >= targetMs) {
                        MilestoneState(milestone, hours, target, true, null)
                    } else {
                        var accumulated = untrackedMs
                        val reachedEntry = counted.firstOrNull {
                            accumulated += it.durationMs
                            accumulated >= targetMs
                        }
                        if (reachedEntry != null) {
                            MilestoneState(milestone, hours, milestone.target, true, reachedEntry.startedAtMs)
                        } else {
                            MilestoneState(milestone, hours, milestone.target, hours >= milestone.target, null)
                        }
                    }
                }
                MilestoneType.VIEWERS_100, MilestoneType.VIEWERS_500 -> {
                    // The date is that of the first entry whose peak meets the target, with a
                    // missing peak treated as 0; the reached flag uses the best peak in the
                    // totals.
                    val reachedAt = counted.firstOrNull { (it.peakViewers ?: 0) >= target }?.startedAtMs
                    val peak = totals.bestPeak.toLong()
                    MilestoneState(milestone, peak, milestone.target, peak >= milestone.target, reachedAt)
                }
                MilestoneType.STREAK_7, MilestoneType.STREAK_30 -> {
                    val best = bestStreak.toLong()
                    val needed = target.toInt()
                    // Consecutive calendar days in the profile zone are counted, and later entries
                    // on the same day are skipped; entries on Mon, Mon, Tue and Thu give runs of
                    // 1, 2 and then 1 again.
                    var previousDay: LocalDate? = null
                    var run = 0
                    var reachedAt: Long? = null
                    for (entry in counted.filter { it.isStreamed }.sortedBy { it.startedAtMs }) {
                        val day = Instant.ofEpochMilli(entry.startedAtMs).atZone(zone).toLocalDate()
                        if (day == previousDay) continue
                        run = if (previousDay != null && day == previousDay.plusDays(1L)) run + 1 else 1
                        // The date is the start of the entry that completes the run, but reached
                        // is decided by the best streak from the streak facts.
                        if (run >= needed) {
                            reachedAt = entry.startedAtMs
                            break
                        }
                        previousDay = day
                    }
                    MilestoneState(milestone, best, milestone.target, best >= milestone.target, reachedAt)
                }
                MilestoneType.FIRST_SHORT -> StreakCalculator.createMilestoneState(milestone, state.firstShortAtMs)
                MilestoneType.FIRST_DISCOVER_SHARE -> StreakCalculator.createMilestoneState(milestone, state.firstDiscoverShareAtMs)
                MilestoneType.FIRST_MULTISTREAM ->
                    StreakCalculator.createMilestoneState(milestone, counted.firstOrNull { it.multiStream }?.startedAtMs)
            }
        }
        // Reached milestones come newest first; Kotlin orders a null date as lowest, so undated
        // reached milestones come after the dated ones.
        val reached = milestones.filter { it.reached }.sortedByDescending { it.reachedAtMs }
        val pending = milestones.filter { !it.reached }.sortedWith(ItemComparator(1))
        val milestoneList = b.milestoneList
        // Shown as reached out of the total number of milestone types.
        b.tvMilestonesCount.text = getString(R.string.profile_milestones_count, reached.size, milestones.size)
        milestoneList.removeAllViews()
        // Rows are rebuilt in full, reached ones before pending ones.
        for (milestoneProgress in reached + pending) {
            val item = ItemProfileMilestoneBinding.inflate(LayoutInflater.from(requireContext()), milestoneList, false)
            val reachedFlag = milestoneProgress.reached
            val reachedAt = milestoneProgress.reachedAtMs
            // getValue throws if a milestone type has no icon, so MILESTONE_ICONS must cover every
            // MilestoneType.
            item.tvIcon.text = MILESTONE_ICONS.getValue(milestoneProgress.milestone)
            val goal = milestoneProgress.milestone.target
            item.tvTitle.text = when (milestoneProgress.milestone) {
                MilestoneType.FIRST_LIVE -> getString(R.string.profile_ms_first_live)
                MilestoneType.LIVES_10, MilestoneType.LIVES_50, MilestoneType.LIVES_100 ->
                    getString(R.string.profile_ms_lives, goal.toInt())
                MilestoneType.HOURS_10, MilestoneType.HOURS_50, MilestoneType.HOURS_100 ->
                    getString(R.string.profile_ms_hours, goal.toInt())
                MilestoneType.VIEWERS_100, MilestoneType.VIEWERS_500 ->
                    getString(R.string.profile_ms_viewers, goal.toInt())
                MilestoneType.STREAK_7, MilestoneType.STREAK_30 ->
                    getString(R.string.profile_ms_streak, goal.toInt())
                MilestoneType.FIRST_SHORT -> getString(R.string.profile_ms_first_short)
                MilestoneType.FIRST_DISCOVER_SHARE -> getString(R.string.profile_ms_first_discover)
                MilestoneType.FIRST_MULTISTREAM -> getString(R.string.profile_ms_first_multi)
            }
            // A reached milestone with a positive date shows that date, one without a date shows
            // the plain reached text, and a pending one shows current and target.
            item.tvSub.text = if (reachedFlag && (reachedAt ?: 0L) > 0L) {
                val context = requireContext()
                DateUtils.formatDateTime(context, requireNotNull(reachedAt), 65560)
            } else if (reachedFlag) {
                getString(R.string.profile_ms_reached)
            } else {
                getString(
                    R.string.profile_ms_progress,
                    milestoneProgress.current.toString(),
                    milestoneProgress.target.toString()
                )
            }
            item.progress.visibility = if (reachedFlag) 8 else 0
            // Integer percent of the target, clamped to 0..100; 7 of 10 lives gives 70, and
            // current above target still gives 100.
            item.progress.progress =
                (milestoneProgress.current * 100 / milestoneProgress.target).toInt().coerceIn(0, 100)
            item.tvIcon.alpha = if (reachedFlag) 1.0f else 0.45f
            // The row is read aloud as its title and subtitle together.
            item.root.contentDescription = "${item.tvTitle.text}, ${item.tvSub.text}"
            milestoneList.addView(item.root)
        }

        // The first three entries in the order the history supplies them; the see-all button
        // appears only when there are more than three.
        val recent = entries.take(3)
        val recentList = b.recentList
        b.recentSection.visibility = if (recent.isEmpty()) 8 else 0
        b.btnSeeAllRecent.visibility = if (entries.size > 3) 0 else 8
        recentList.removeAllViews()
        // A divider goes before every row except the first, so dividers only ever sit between
        // rows.
        recent.forEachIndexed { index, entry ->
            if (index > 0) {
                recentList.addView(divider())
            }
            recentList.addView(RecentEntryRow.create(recentList, entry) { ProfileLambda(this, 1).invoke(entry) })
        }
    }

    /**
     * The discover card, the unlock list and the language and reminder rows are driven from local
     * settings only, with no suspension, so this is bound right after the accounts.
     */
    fun bindExtras() {
        val b = currentBinding() ?: return
        b.discoverCard.visibility = if (AppSettings.isDiscoverEnabled()) 0 else 8
        if (AppSettings.isDiscoverEnabled()) {
            val context = requireContext()
            // Local discover state lives in its own private preferences file, apart from
            // SettingsStore.
            val sharedPreferences = context.applicationContext.getSharedPreferences("discover_local", Context.MODE_PRIVATE)
            // Per-channel keys are no longer kept in this store.
            if (sharedPreferences.all.keys.any { it.startsWith("last_channel_") }) {
                val editor = sharedPreferences.edit()
                sharedPreferences.all.keys.filter { it.startsWith("last_channel_") }.forEach { editor.remove(it) }
                editor.apply()
            }
            // Lost platforms that are also owned are removed, so owned wins: own {A} with lost {A,
            // B} lists A as owned, and B is shown only once nothing is owned.
            val own = sharedPreferences.getStringSet("own_platforms", emptySet()) ?: emptySet()
            val lost = (sharedPreferences.getStringSet("lost_access", emptySet()) ?: emptySet()) - own
            if (own.isNotEmpty()) {
                b.tvDiscoverTitle.setText(R.string.profile_discover_title)
                b.tvDiscoverSub.text = getString(R.string.profile_discover_on, platformNames(own))
            } else if (lost.isNotEmpty()) {
                b.tvDiscoverTitle.setText(R.string.profile_discover_title)
                b.tvDiscoverSub.text = getString(R.string.profile_discover_lost, platformNames(lost))
            } else {
                b.tvDiscoverTitle.setText(R.string.profile_discover_none_title)
                b.tvDiscoverSub.setText(R.string.profile_discover_none)
            }
        }
        // Pro users get the active texts and a hidden unlock list; the unlock rows are rebuilt
        // only for users who are not Pro.
        val isPro = prefs.isRemoveAds
        val unlockList = b.unlockList
        unlockList.visibility = if (!isPro) 0 else 8
        b.tvProTitle.setText(if (isPro) R.string.profile_pro_active_title else R.string.profile_pro_title)
        b.tvProSub.setText(if (isPro) R.string.profile_pro_active_sub else R.string.profile_pro_sub)
        b.btnPro.setText(if (isPro) R.string.profile_pro_manage else R.string.profile_pro_button)
        if (!isPro) {
            unlockList.removeAllViews()
            val now = System.currentTimeMillis()
            UNLOCK_FEATURES.forEachIndexed { index, (key, labelRes, emoji) ->
                if (index > 0) {
                    unlockList.addView(divider())
                }
                // Each feature's status has three cases: its free use is still unused, a rewarded
                // unlock is still running, or it is locked; only the first two are highlighted.
                val expiresAt = prefs.getRewardUnlockUntil(key)
                val (status, highlight) = if (!prefs.isRewardFreeUsed(key)) {
                    getString(R.string.profile_unlock_free) to true
                } else if (expiresAt > now) {
                    val context = requireContext()
                    // The remaining minutes round down, but to at least 1; 125 minutes left shows
                    // 2 hours and 5 minutes, and 30 seconds left shows 1 minute.
                    val minutes = ((expiresAt - now) / 60000L).coerceAtLeast(1L)
                    val hours = (minutes / 60).toInt()
                    val restMinutes = (minutes % 60).toInt()
                    val duration = if (hours > 0) {
                        context.getString(R.string.profile_duration_hm, hours, restMinutes)
                    } else {
                        context.getString(R.string.profile_duration_m, restMinutes)
                    }
                    getString(R.string.profile_unlock_left, duration) to true
                } else {
                    getString(R.string.profile_unlock_locked) to false
                }
                val label = "$emoji  ${getString(labelRes)}"
                val context = requireContext()
                val padding = resources.getDimensionPixelSize(R.dimen.settings_row_padding_h)
                val row = LinearLayout(context)
                row.orientation = 0
                row.gravity = 16
                row.setPadding(padding, padding - 2, padding, padding - 2)
                val title = TextView(context)
                title.text = label
                title.textSize = 13.5f
                title.setTextColor(ContextCompat.getColor(context, R.color.onboarding_ink))
                // The title and status share the row width by weight, 1 against 1.2.
                row.addView(title, LinearLayout.LayoutParams(0, -2, 1.0f))
                val statusView = TextView(context)
                statusView.text = status
                statusView.textSize = 12.5f
                statusView.gravity = 8388613
                statusView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (highlight) R.color.settings_section_text else R.color.onboarding_ink_2
                    )
                )
                if (highlight) {
                    statusView.setTypeface(statusView.typeface, 1)
                }
                row.addView(statusView, LinearLayout.LayoutParams(0, -2, 1.2f))
                unlockList.addView(row)
            }
        }
        // The language row shows the name of the option matching the current language, or nothing
        // if no option matches.
        val languages = languageOptions(resources)
        val current = currentLanguage(languages.map { it.value })
        b.tvLanguage.text = languages.firstOrNull { it.value == current }?.name
        // The reminder row is bound last, with the same binding.
        bindReminder(b)
    }

    /**
     * Each raw string is matched to a Platform name ignoring case; unmatched strings are dropped,
     * so an empty set or an all-unknown set gives an empty string.
     */
    fun platformNames(platforms: Set<String>): String {
        return platforms.mapNotNull { raw ->
            Platform.entries.firstOrNull { it.name.equals(raw, ignoreCase = true) }
                ?.let { getString(it.displayNameRes()) }
        }.joinToString(", ")
    }

    /**
     * The reminder counts as on when its preference is missing, yet the switch shows on only when
     * notifications are also allowed for the app.
     */
    fun bindReminder(b: FragmentProfileBinding) {
        val context = requireContext()
        val enabled = context.getSharedPreferences("profile", Context.MODE_PRIVATE).getBoolean("streak_reminder_enabled", true)
        val allowed = NotificationManagerCompat.from(context).areNotificationsEnabled()
        b.reminderSwitch.isChecked = enabled && allowed
        val reminder = StreakReminders.loadPlan(context)
        // Blocked notifications take priority over the user's own setting; an enabled reminder shows
        // the time it fires at.
        b.tvReminderStatus.text = if (!allowed) {
            getString(R.string.profile_notif_blocked)
        } else if (!enabled) {
            getString(R.string.profile_notif_off)
        } else {
            // The time follows the device's 12 or 24 hour setting and is formatted in the JVM
            // default locale.
            val pattern = if (DateFormat.is24HourFormat(context)) "H:mm" else "h:mm a"
            getString(
                R.string.profile_notif_on_at,
                reminder.remindAt.format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
            )
        }
    }

    companion object {
        @JvmField
        val UNLOCK_FEATURES = listOf(
            Triple("bg_music", R.string.profile_unlock_music, "\ud83c\udfb5"),
            Triple("voice_changer", R.string.profile_unlock_voice, "\ud83c\udf99\ufe0f"),
            Triple("face_effect", R.string.profile_unlock_face, "\u2728")
        )

        @JvmField
        val MILESTONE_ICONS = mapOf(
            MilestoneType.FIRST_LIVE to "\ud83c\udfac",
            MilestoneType.LIVES_10 to "\ud83d\udd1f",
            MilestoneType.LIVES_50 to "\ud83c\udfc5",
            MilestoneType.LIVES_100 to "\ud83d\udcaf",
            MilestoneType.HOURS_10 to "\u23f1\ufe0f",
            MilestoneType.HOURS_50 to "\u23f3",
            MilestoneType.HOURS_100 to "\ud83c\udfc6",
            MilestoneType.VIEWERS_100 to "\ud83d\udc40",
            MilestoneType.VIEWERS_500 to "\ud83c\udf89",
            MilestoneType.STREAK_7 to "\ud83d\udd25",
            MilestoneType.STREAK_30 to "\ud83d\udcc6",
            MilestoneType.FIRST_SHORT to "\u2702\ufe0f",
            MilestoneType.FIRST_DISCOVER_SHARE to "\ud83e\udded",
            MilestoneType.FIRST_MULTISTREAM to "\ud83d\udce1"
        )
    }
}
