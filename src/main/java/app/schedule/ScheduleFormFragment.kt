/*
 * A bottom-sheet form that creates or edits a scheduled live broadcast on YouTube or Twitch. When
 * the view is set up, initModule picks the platform, builds the start-time chips and fills the
 * fields from arguments, stored JSON or defaults. It then calls applyPlatformLayout, which shows
 * the sections that platform uses. The setters and click handlers keep the audience, privacy,
 * latency and start time in fields. submit reads those fields and the views into a
 * ScheduleFormValues, builds a platform-specific suspend job and hands it to the shared
 * ScheduleViewModel. showDone then passes the saved entry to a follow-up sheet and closes this
 * one.
 */
package app.schedule

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import analytics.Analytics
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.TwitchCategory
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.AdvancedPanelBinding
import app.ads.tasks.MultiActionListener
import app.livestream.youtube.formatStartsIn
import com.bumptech.glide.signature.ObjectKey
import kotlinx.coroutines.launch
import app.graphics.blend.ToastHelper
import org.json.JSONObject
import app.streaming.SettingsStore
import app.live.stream.TwitchAuthManager
import app.accountlink.LiveAccountViewModel
import app.accountlink.YouTubeViewModel
import androidx.core.widget.doAfterTextChanged
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Bottom sheet that schedules a live broadcast on YouTube or Twitch, or edits an
 * existing one when the `edit_broadcast_id` argument is present.
 */
class ScheduleFormFragment : BaseFragment<AdvancedPanelBinding>(ScheduleLiveBindingInflater) {

    /**
     * Local file of an existing cover, read from stored broadcast JSON in edit mode; showCover
     * prefers it over coverUrl.
     */
    var coverPath: String? = null
    /**
     * Remote thumbnail of the broadcast being edited, used only when there is no local coverPath.
     */
    var coverUrl: String? = null

    // Last generated default title; a title still equal to it may be replaced.
    var defaultTitle: String? = null
    /**
     * Set once a picked image has been copied into the cache.
     */
    var coverChanged = false
    /**
     * Declared here but not assigned anywhere in this class.
     */
    lateinit var eventLogger: Analytics
    /**
     * Set in onAttach from the application component, so it is ready before initModule reads the
     * saved description.
     */
    lateinit var sharedPreferencesImp: SettingsStore
    /**
     * Built in onAttach, so initModule can hand it to the Twitch section and submit can pass it to
     * the Twitch jobs.
     */
    lateinit var twitchRepository: TwitchAuthManager
    /**
     * Created in initModule; until then it is null and applyPlatformLayout skips the chip styling.
     */
    var platformChips: PlatformChipsController? = null
    /**
     * Holds the Twitch duration, category and eligibility; null before initModule, and then every
     * Twitch-specific step is skipped.
     */
    var twitchSection: RepositoryHolder? = null
    /**
     * Owns the start-time chips; selectedStartMs is the start that submit sends, or 0 when this is
     * still null.
     */
    var scheduleChipController: ScheduleChipController? = null

    // DVR switch state to restore when leaving ultra-low latency.
    var savedDvrChecked: Boolean? = null
    /**
     * The cover copied in this session; a new pick deletes the file it replaces.
     */
    var coverFile: File? = null

    /**
     * Resolved lazily and cast to ScheduledBroadcast? by callers; a non-null value selects the
     * entry-editing branches in initModule and submit.
     */
    val editingEntry = lazy(ScheduleDialogAction2(this, 5))

    /**
     * All three view models are scoped to the activity, so their state lasts longer than this
     * sheet.
     */
    private val youTubeViewModel: YouTubeViewModel by activityViewModels()
    private val homeViewModel: LiveAccountViewModel by activityViewModels()
    private val scheduleViewModel: ScheduleViewModel by activityViewModels()

    /**
     * Replaced in initModule once the platform has been resolved; YOUTUBE is only the value before
     * that.
     */
    var selectedPlatform = BroadcastPlatform.YOUTUBE
    /**
     * Taken once when the fragment is created and used for every quick-pick time and submit job,
     * so all start times use one zone.
     */
    val timeZone: TimeZone = TimeZone.getDefault()
    /**
     * 1 and 2 are the only values the chips show (camera and game); setAudience keeps this field
     * and the chips in step.
     */
    var audience = 1
    var privacy = "public"
    var latency = "normal"

    /**
     * Opens the system content picker for a cover image.
     */
    val imagePicker = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.GetContent(), FragmentResultHandler(this, 0)
    )

    // The notification permission asked before a new entry's reminders; its answer goes to
    // [embedListener].
    val cameraLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), FragmentResultHandler(this, 1)
    )

    // Google's sign-in recovery; once granted the form is submitted again.
    val cropLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), FragmentResultHandler(this, 2)
    )

    // Waits for the notification permission's answer (cleared once called).
    var embedListener: ((Boolean) -> Unit)? = null

    /**
     * The dependencies come from the application's component, which onAttach reaches through the
     * application context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = (context.applicationContext as com.dalnetix.lily.live.Application).component
        sharedPreferencesImp = component.sharedPrefsStore.get()
        twitchRepository = TwitchAuthManager(component.sessionStore.get(), component.adSession.get())
    }

    /** Copies a picked image into the cache as this session's cover and shows it. */
    suspend fun copyImageToCacheSilently(uri: android.net.Uri) {
        // Returns quietly if the fragment is already detached.
        val context = context ?: return
        // Copies on the IO dispatcher so the main thread is not blocked.
        val file = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            runCatching {
                // The file name carries a timestamp, so each pick writes a new file and Glide
                // never serves an older image cached for the same path.
                val target = File(context.cacheDir, "schedule_cover_" + System.currentTimeMillis() + ".jpg")
                // A null stream from the resolver, or any exception thrown during the copy, gives
                // a null result, and the current cover is left as it was.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    target.outputStream().use { input.copyTo(it) }
                } ?: return@runCatching null
                target
            }.getOrNull()
        } ?: return
        // The old file is deleted only after the new copy has succeeded.
        coverFile?.delete()
        coverFile = file
        coverChanged = true
    }

    // Posted on the root view one minute after setup, removed in onDestroyView.
    val refreshTicker = ScheduleFormTicker(this)

    /**
     * Shows a local path first, then a URL, and otherwise clears the image; the empty placeholder
     * and the change label swap visibility with hasCover.
     */
    fun showCover(path: String?, url: String?) {
        val hasCover = path != null || url != null
        binding.layoutCoverEmpty.visibility = if (!hasCover) View.VISIBLE else View.GONE
        binding.tvCoverChange.visibility = if (hasCover) View.VISIBLE else View.GONE
        // Only a cover picked in this session can be removed.
        binding.ivRemoveCover.visibility = if (coverFile == null) View.GONE else View.VISIBLE
        if (path != null) {
            // Keying the Glide signature on lastModified makes a file that was rewritten at the
            // same path load again instead of coming from cache.
            Glide.with(this)
                .load(File(path))
                .signature(ObjectKey(File(path).lastModified()))
                .centerCrop()
                .into(binding.ivCover)
            return
        }
        if (url != null) {
            Glide.with(this).load(url).centerCrop().into(binding.ivCover)
            return
        }
        Glide.with(this).clear(binding.ivCover)
        binding.ivCover.setImageDrawable(null)
    }

    /**
     * Returns while an earlier submission is still pending, so a double tap never starts a second
     * job.
     */
    fun submit() {
        if (getScheduleViewModel().hasPending()) return
        val platform = selectedPlatform
        val title = binding.edtTitle.text.toString().trim()
        var description: String? = binding.edtDescription.text.toString().trim()
        // A hidden description field sends "", so text left over from a platform that showed the
        // field is not submitted.
        if (binding.edtDescription.visibility != View.VISIBLE) {
            description = null
        }
        val twitch = twitchSection
        // A category picked in the tags loader wins over the section's stored category, for
        // example one restored while editing.
        val category = if (twitch != null) twitch.tagsLoader?.selectedCategory() ?: twitch.category else null
        val request = ScheduleFormValues(
            platform,
            title,
            description ?: "",
            scheduleChipController?.selectedStartMs ?: 0L,
            audience,
            privacy,
            latency,
            binding.switchDvr.isChecked,
            binding.switchKids.isChecked,
            twitch?.durationMinutes,
            category?.id,
            category?.name,
        )
        // The jobs capture the application context rather than the fragment, so they can run on
        // after this sheet is dismissed.
        val applicationContext = requireContext().applicationContext
        val context = requireContext()
        val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val work: suspend () -> ScheduleResult
        val workContext: Context
        when (selectedPlatform) {
            BroadcastPlatform.YOUTUBE -> {
                val cover = coverFile
                // Passing a non-null id makes the YouTube job edit that broadcast instead of
                // creating one.
                val editId = arguments?.getString(ARG_EDIT_BROADCAST_ID)
                val viewModel = youTubeViewModel
                val task = CreateBroadcastCoroutine(
                    applicationContext, viewModel, editId, request, cover,
                    notificationsEnabled, timeZone
                ) { markYouTubeScheduleUsed(applicationContext) }
                work = { task() }
                workContext = applicationContext
            }
            BroadcastPlatform.TWITCH -> {
                val repository = twitchRepository
                // With an entry being edited, Twitch updates that entry; otherwise it creates a
                // new schedule.
                val entry = editingEntry.value as ScheduledBroadcast?
                work = if (entry != null) {
                    { updateSchedule(applicationContext, repository, entry, request, notificationsEnabled, timeZone) }
                } else {
                    { createSchedule(applicationContext, repository, request, notificationsEnabled, timeZone) }
                }
                workContext = applicationContext
            }
            // Facebook has no submit job, so the tap does nothing.
            BroadcastPlatform.FACEBOOK -> return
        }
        // Only new entries remember their platform; initModule reads it back the next time the
        // form opens without a platform argument.
        if (!isEditMode()) {
            workContext.applicationContext.getSharedPreferences("schedule_form_prefs", 0).edit()
                .putString("last_platform", selectedPlatform.key).apply()
        }
        // The view model runs the job; updateSubmitButton then sees hasPending and shows the
        // progress state.
        getScheduleViewModel().submit(work)
        updateSubmitButton()
    }

    /**
     * Each click handler passes a different kind number to ScheduleDialogAction2, which selects
     * the action it performs.
     */
    override fun initListeners() {
        val binding = binding
        binding.ivClose.setOnSafeClick(ScheduleDialogAction2(this, 10))
        binding.ivCover.setOnSafeClick(ScheduleDialogAction2(this, 15))
        binding.tvCoverChange.setOnSafeClick(ScheduleDialogAction2(this, 16))
        binding.ivRemoveCover.setOnSafeClick(ScheduleDialogAction2(this, 17))
        // Each title edit refreshes the preview card, including the setText calls made by
        // updateDefaultHint.
        binding.edtTitle.doAfterTextChanged { updatePreview() }
        binding.chipCamera.setOnSafeClick(ScheduleDialogAction2(this, 0))
        binding.chipGame.setOnSafeClick(ScheduleDialogAction2(this, 1))
        binding.segPublic.setOnSafeClick(ScheduleDialogAction2(this, 2))
        binding.segUnlisted.setOnSafeClick(ScheduleDialogAction2(this, 3))
        binding.segPrivate.setOnSafeClick(ScheduleDialogAction2(this, 4))
        // The toggle only needs the binding to open and close the advanced section.
        val advancedToggle = AdvancedSectionToggle(binding)
        binding.rowAdvanced.setOnSafeClick(advancedToggle::toggle)
        binding.chipLatencyNormal.setOnSafeClick(ScheduleDialogAction2(this, 11))
        binding.chipLatencyLow.setOnSafeClick(ScheduleDialogAction2(this, 12))
        binding.chipLatencyUltra.setOnSafeClick(ScheduleDialogAction2(this, 13))
        binding.btnSubmit.setOnSafeClick(ScheduleDialogAction2(this, 14))
    }

    /**
     * Runs once the view exists. Setup order matters: the platform is resolved before the chips
     * are built, the fields are filled after both, and applyPlatformLayout runs last so the
     * preview sees the final values.
     */
    override fun initModule() {
        // Dragging is switched off, so only the close button or a finished submission closes the
        // sheet.
        bottomSheetBehavior?.isDraggable = false
        binding.tvHeader.setText(if (isEditMode()) R.string.sched_edit_title else R.string.sched_title)
        platformChips = PlatformChipsController(binding, ::onPlatformTapped)
        twitchSection = RepositoryHolder(
            binding,
            viewLifecycleOwner,
            twitchRepository,
            ScheduleDialogAction2(this, 8),
            ScheduleDialogAction2(this, 9),
        )

        val arguments = arguments
        var platform: BroadcastPlatform?
        if (isEditMode()) {
            // In edit mode the platform comes only from the arguments, and an unsupported one
            // falls back to YouTube; the user's login state is not checked.
            platform = platformById(arguments?.getString("platform"))
                .takeIf { it.isSupported }
                ?: BroadcastPlatform.YOUTUBE
        } else {
            // For a new entry the argument wins, then the last platform saved by submit, then the
            // first signed-in platform in preferredOrder. For example, last_platform twitch with
            // only YouTube signed in resolves to YouTube if preferredOrder lists it.
            platform = arguments?.getString("platform")?.let { platformById(it) }
            if (platform == null) {
                val lastKey = requireContext().applicationContext
                    .getSharedPreferences("schedule_form_prefs", 0)
                    .getString("last_platform", null)
                platform = lastKey?.let { platformById(it) }?.takeIf { it.isSupported }
            }
            val loggedIn = getEnabledPlatforms()
            platform = platform?.takeIf { it.isSupported && it in loggedIn }
                ?: SchedulePlatforms.preferredOrder.firstOrNull { it in loggedIn }
            if (platform == null) {
                // With nobody signed in, YouTube is still shown; the chip states then keep the
                // button enabled only if that platform is ENABLED.
                platform = BroadcastPlatform.YOUTUBE
            }
        }
        selectedPlatform = platform

        val zone = timeZone
        val controller = ScheduleChipController(
            binding, layoutInflater, ScheduleDialogAction2(this, 6), zone, ::onStartChanged
        )
        val sharedPreferences = controller.ctx.applicationContext
            .getSharedPreferences("scheduled_broadcasts_prefs", 0)
        // Quick picks use the stored usual time, 20:00 when nothing has been stored.
        val (usualHour, usualMinute) =
            sharedPreferences.getInt("usual_hour", 20) to sharedPreferences.getInt("usual_minute", 0)
        val now = System.currentTimeMillis()
        val tonight = TimeUtils.shiftDayAndSetTime(now, 0, usualHour, usualMinute, zone)
        // Tonight is only offered while it is at least 15 minutes away.
        val tonightAvailable = tonight - now >= 900000L
        val tomorrow = TimeUtils.shiftDayAndSetTime(now, 1, usualHour, usualMinute, zone)
        val calendar = Calendar.getInstance(zone)
        calendar.timeInMillis = now
        // Days until the next Saturday; a full week when today is Saturday.
        val daysToSaturday = (14 - calendar.get(Calendar.DAY_OF_WEEK)) % 7
        val weekend = TimeUtils.shiftDayAndSetTime(
            now, if (daysToSaturday == 0) 7 else daysToSaturday, usualHour, usualMinute, zone
        )
        controller.items = buildList {
            if (tonightAvailable) {
                add(QuickPick(QuickPickKind.TONIGHT, tonight))
            }
            add(QuickPick(QuickPickKind.TOMORROW, tomorrow))
            // On a Friday the weekend time equals tomorrow's, so only one chip is added for that
            // moment.
            if (weekend != tomorrow && weekend != tonight) {
                add(QuickPick(QuickPickKind.WEEKEND, weekend))
            }
        }
        // The row is emptied and the chip list cleared before the chips are added again.
        binding.rowWhen.removeAllViews()
        val chips = controller.chips
        chips.clear()
        for (pick in controller.items) {
            // The chip label uses the device's 12-hour or 24-hour time format.
            val time = android.text.format.DateFormat.getTimeFormat(controller.ctx)
                .format(Date(pick.startMs))
            val labelRes = when (pick.kind) {
                QuickPickKind.TONIGHT -> R.string.sched_chip_tonight
                QuickPickKind.TOMORROW -> R.string.sched_chip_tomorrow
                QuickPickKind.WEEKEND -> R.string.sched_chip_weekend
            }
            val label = controller.ctx.getString(labelRes, time)
            chips.add(controller.addChip(label) { controller.pickQuickStart(pick) })
        }
        val customLabel = controller.ctx.getString(R.string.sched_chip_custom)
        // The custom chip is added after the quick picks, so it always sits last in the row.
        controller.customChip = controller.addChip(customLabel, controller::pickCustomTime)
        controller.refreshChips()
        scheduleChipController = controller

        // Editing a known entry: the title, description, duration, category and start come from
        // the entry itself, and only liveMode prefers the copy stored under its buildLink key.
        val entry = editingEntry.value as ScheduledBroadcast?
        if (entry != null) {
            val current = editingEntry.value as ScheduledBroadcast?
            if (current != null) {
                val json = requireContext().applicationContext
                    .getSharedPreferences("scheduled_broadcasts", 0)
                    .getString(current.buildLink(), null)
                val stored = if (json != null) {
                    // JSON that cannot be parsed is treated as absent, and the entry's own
                    // liveMode is used instead.
                    runCatching { ScheduledBroadcast.fromJson(JSONObject(json)) }.getOrNull()
                } else {
                    null
                }
                val source = stored ?: current
                binding.edtTitle.setText(current.title)
                binding.edtDescription.setText(current.description ?: "")
                setAudience(source.liveMode)
                twitchSection?.let { section ->
                    val categoryId = current.categoryId
                    val categoryName = current.categoryName
                    // With no stored duration on the entry, the section's current duration is
                    // kept.
                    section.selectDuration(current.durationMin ?: section.durationMinutes)
                    if (categoryId != null && categoryName != null) {
                        section.category = TwitchCategory(categoryId, categoryName, "")
                    }
                }
                scheduleChipController?.let { chipController ->
                    val start = current.scheduledStartMs
                    // The edited start is kept as the custom time, so the custom chip shows it.
                    chipController.pendingStartMs = start
                    chipController.selectedStartMs = start
                    chipController.refreshChips()
                    // Invoking the callback updates the title hint and the preview at once,
                    // without waiting for a chip tap.
                    chipController.onStartChanged.invoke()
                }
            }
        } else if (isEditMode()) {
            val bundle = requireArguments()
            val editId = arguments?.getString(ARG_EDIT_BROADCAST_ID)
            var stored: ScheduledBroadcast? = null
            if (editId != null) {
                val json = requireContext().applicationContext
                    .getSharedPreferences("scheduled_broadcasts", 0)
                    .getString(editId, null)
                if (json != null) {
                    stored = runCatching { ScheduledBroadcast.fromJson(JSONObject(json)) }.getOrNull()
                }
            }
            binding.edtTitle.setText(bundle.getString("edit_title") ?: "")
            binding.edtDescription.setText(bundle.getString("edit_description") ?: "")
            setAudience(stored?.liveMode ?: 1)
            setPrivacy(bundle.getString("edit_privacy") ?: "public")
            // A stored cover path is used only while its file still exists; otherwise the
            // thumbnail URL is shown.
            coverPath = stored?.coverPath?.takeIf { File(it).exists() }
            coverUrl = bundle.getString("edit_thumb_url")
            showCover(coverPath, coverUrl)
            scheduleChipController?.let { chipController ->
                val start = bundle.getLong("edit_start_ms")
                chipController.pendingStartMs = start
                chipController.selectedStartMs = start
                chipController.refreshChips()
                chipController.onStartChanged.invoke()
            }
        } else {
            // A blank saved description is treated as none.
            val description = sharedPreferencesImp.savedDescription.takeIf { !it.isBlank() }
            binding.edtDescription.setText(description ?: "")
            val mode = getHomeViewModel().liveMode.value.id
            // Only mode 2 carries over from the home screen; any other mode starts as audience 1.
            setAudience(if (mode == 2) mode else 1)
            setPrivacy("public")
            setLatency("normal")
            scheduleChipController?.let { chipController ->
                chipController.selectedStartMs = chipController.items.firstOrNull()?.startMs
                    ?: (System.currentTimeMillis() + 3600000L)
                chipController.refreshChips()
                chipController.onStartChanged.invoke()
            }
        }

        applyPlatformLayout()
        // The ticker is first posted one minute after setup.
        binding.root.postDelayed(refreshTicker, 60000L)
        // Collection runs in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectScheduleState() }
    }

    /**
     * Platform chips cannot be changed in edit mode, and tapping the current platform does
     * nothing.
     */
    private fun onPlatformTapped(platform: BroadcastPlatform) {
        if (isEditMode() || platform == selectedPlatform) return
        when (buildPlatformStates()[platform]) {
            PlatformState.ENABLED -> {
                selectedPlatform = platform
                applyPlatformLayout()
            }
            // A blocked Twitch chip explains the missing permission instead of switching;
            // logged-out chips do nothing here.
            PlatformState.BLOCKED -> if (platform == BroadcastPlatform.TWITCH) showTwitchScopeDialog()
            else -> Unit
        }
    }

    /**
     * A new start changes both the generated title and the preview.
     */
    private fun onStartChanged() {
        updateDefaultHint()
        updatePreview()
    }

    /**
     * Sets section visibility from a per-platform spec and styles the platform chips. It also sets
     * the Twitch note and refreshes the title hint, preview and submit button. It runs from setup,
     * on a platform switch and on every resume, so login changes made elsewhere show up when the
     * user returns.
     */
    fun applyPlatformLayout() {
        val platform = selectedPlatform
        val editMode = isEditMode()
        val spec = when (platform) {
            BroadcastPlatform.YOUTUBE -> PlatformFormSpec(true, true, !editMode, true, false)
            BroadcastPlatform.TWITCH -> PlatformFormSpec(false, false, false, false, true)
            BroadcastPlatform.FACEBOOK -> PlatformFormSpec(false, false, false, false, false)
        }
        val binding = binding
        binding.layoutCover.visibility = if (spec.showCover) View.VISIBLE else View.GONE
        // The platform label takes the cover area's place on platforms with no cover.
        binding.tvPreviewPlatform.visibility = if (!spec.showCover) View.VISIBLE else View.GONE
        binding.labelVisibility.visibility = if (spec.showVisibility) View.VISIBLE else View.GONE
        binding.rowVisibility.visibility = if (spec.showVisibility) View.VISIBLE else View.GONE
        binding.sectionAdvanced.visibility = if (spec.showAdvanced) View.VISIBLE else View.GONE
        binding.labelDescription.visibility = if (spec.showDescription) View.VISIBLE else View.GONE
        binding.edtDescription.visibility = if (spec.showDescription) View.VISIBLE else View.GONE
        binding.sectionTwitch.visibility = if (spec.showTwitch) View.VISIBLE else View.GONE
        if (spec.showTwitch) {
            // The Twitch category list follows the current audience, and the section loads its
            // data the first time it is shown.
            twitchSection?.setCategoryKind(audience)
            twitchSection?.ensureLoaded()
        }

        platformChips?.let { chips ->
            val selected = selectedPlatform
            val states = buildPlatformStates()
            val edit = isEditMode()
            for ((key, chip) in chips.chipsByPlatform) {
                val state = states[key] ?: PlatformState.LOGGED_OUT
                chip.isSelected = key == selected
                // The selected chip is always opaque; other enabled chips are opaque only outside
                // edit mode, and every other chip is dimmed to 0.45.
                chip.alpha = if (state == PlatformState.ENABLED && (!edit || key == selected) || key == selected) 1.0f else 0.45f
            }
        }

        val noteRes: Int? = when (selectedPlatform) {
            BroadcastPlatform.YOUTUBE -> null
            // A null eligibility means the Twitch check has not finished yet.
            BroadcastPlatform.TWITCH -> when (twitchSection?.eligible) {
                true -> R.string.sched_multi_tw_ok
                false -> R.string.sched_multi_tw_not_affiliate
                null -> R.string.sched_multi_tw_checking
            }
            BroadcastPlatform.FACEBOOK -> null
        }
        binding.tvPlatformNote.visibility = if (noteRes != null) View.VISIBLE else View.GONE
        if (noteRes != null) {
            binding.tvPlatformNote.setText(noteRes)
        }
        updateDefaultHint()
        updatePreview()
        updateSubmitButton()
    }

    /**
     * Checks each platform in enum order. Unsupported comes first, then not signed in, then a
     * Twitch account known to be ineligible. For example, a signed-in Twitch account still being
     * checked (eligible null) counts as ENABLED.
     */
    fun buildPlatformStates(): LinkedHashMap<BroadcastPlatform, PlatformState> {
        val loggedIn = getEnabledPlatforms()
        val states = LinkedHashMap<BroadcastPlatform, PlatformState>()
        for (platform in BroadcastPlatform.entries) {
            val signedIn = platform in loggedIn
            val affiliate = twitchSection?.eligible
            states[platform] = when {
                !platform.isSupported -> PlatformState.BLOCKED
                !signedIn -> PlatformState.LOGGED_OUT
                platform == BroadcastPlatform.TWITCH && affiliate == false -> PlatformState.BLOCKED
                else -> PlatformState.ENABLED
            }
        }
        return states
    }

    /**
     * Called with the saved entry once a submission finishes.
     */
    fun showDone(entry: ScheduledBroadcast) {
        val activity = activity ?: return
        val fragmentManager = activity.supportFragmentManager
        // Once the activity has saved its state, showing a sheet would fail, so nothing is done
        // and the view-model state is left in place.
        if (fragmentManager.isStateSaved) return
        // Clearing the state stops the same result from being handled again.
        getScheduleViewModel().mutableState.value = null
        // Other screens get the result under "schedule_live_result"; this path always reports
        // isEdit false.
        sendWithActivity(entry, false)
        val sheet = ScheduledDoneSheet()
        val platform = entry.platform
        sheet.arguments = bundleOf(
            "broadcast_id" to entry.broadcastId,
            "store_key" to entry.buildLink(),
            "platform" to platform.key,
            "link" to if (platform == BroadcastPlatform.YOUTUBE) "https://youtu.be/" + entry.broadcastId else entry.linkUrl,
            "title" to entry.title,
            "start_ms" to entry.scheduledStartMs,
            "cover_path" to entry.coverPath,
        )
        sheet.show(fragmentManager, "ScheduledDoneSheet")
        // The sheet is shown first and this form dismissed afterwards, using the transaction of
        // the same activity fragment manager.
        dismissAllowingStateLoss()
    }

    /** A first YouTube schedule marks its feature spotlight used. */
    fun markYouTubeScheduleUsed(context: Context) {
        // The check comes first, so the event is logged once per feature flag, not on every
        // schedule.
        if (!sharedPreferencesImp.isFeatureUsed("schedule_youtube")) {
            sharedPreferencesImp.markFeatureUsed("schedule_youtube")
            Analytics.logEvent(context, "feature_promo_used", "feature_id" to "schedule_youtube")
        }
    }

    @JvmName("homeViewModel")
    fun getHomeViewModel(): LiveAccountViewModel = homeViewModel

    @JvmName("scheduleViewModel")
    fun getScheduleViewModel(): ScheduleViewModel = scheduleViewModel

    /**
     * Removing the ticker stops it from running against a view that no longer exists.
     */
    override fun onDestroyView() {
        binding.root.removeCallbacks(refreshTicker)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Before the view exists there is nothing to lay out.
        if (view != null) {
            applyPlatformLayout()
        }
    }

    /**
     * Edit mode depends only on the edit id argument being present, which argsFromYouTube sets.
     */
    fun isEditMode(): Boolean = arguments?.getString(ARG_EDIT_BROADCAST_ID) != null

    /** Platforms with a signed-in account. */
    fun getEnabledPlatforms(): Set<BroadcastPlatform> = buildSet {
        if (getHomeViewModel().getYouTubeUser() != null) {
            add(BroadcastPlatform.YOUTUBE)
        }
        if (getHomeViewModel().getTwitchUser() != null) {
            add(BroadcastPlatform.TWITCH)
        }
    }

    /**
     * The login a logged-out platform's chip offers (app.live.stream.DispatchingFunction kind 18): as the Twitch scope
     * dialog's login (app.ads.tasks.MultiActionListener kind 3), the home screen's account sync starts.
     */
    fun logInPlatform(platform: BroadcastPlatform, vm: LiveAccountViewModel) {
        // Login is started only when the host is the home activity and its state has not been
        // saved; otherwise the tap is ignored.
        val context = activity ?: return
        if (context is com.dalnetix.lily.live.ui.home.HomeActivity && !context.supportFragmentManager.isStateSaved) {
            vm.launchSync()
            ScheduleDialogAction2(this, 7).invoke()
        }
    }

    /**
     * Shown only while the fragment is attached; the positive button starts the login through
     * MultiActionListener.
     */
    fun showTwitchScopeDialog() {
        if (!isAdded) return
        val homeViewModel = getHomeViewModel()
        val onLoginStarted = ScheduleDialogAction2(this, 7)
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.sched_multi_tw_needs_scope_title)
            .setMessage(R.string.sched_multi_tw_needs_scope_body)
            .setPositiveButton(
                R.string.sched_multi_login_action,
                MultiActionListener(this, 3, homeViewModel, onLoginStarted)
            )
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    fun sendWithActivity(broadcast: ScheduledBroadcast, isEdit: Boolean) {
        activity?.supportFragmentManager?.setFragmentResult(
            "schedule_live_result",
            bundleOf(
                "broadcast_id" to broadcast.broadcastId,
                "is_edit" to isEdit,
                "platform" to broadcast.platform.key,
                "store_key" to broadcast.buildLink(),
            ),
        )
    }

    /** Fills in a generated title unless the user typed their own. */
    fun updateDefaultHint() {
        // Titles are never generated in edit mode.
        if (isEditMode()) return
        val current = binding.edtTitle.text.toString()
        // Text the user typed is left alone. Text that still equals the last generated title is
        // regenerated, so it follows later start changes.
        if (current.isNotEmpty() && current != defaultTitle) return
        val userName = when (selectedPlatform) {
            BroadcastPlatform.YOUTUBE -> youTubeViewModel.getCurrentUser()?.userName
            BroadcastPlatform.TWITCH -> getHomeViewModel().getTwitchUser()?.userName
            BroadcastPlatform.FACEBOOK -> null
        }
        // A missing or blank user name falls back to the app's name.
        val name = userName?.takeIf { !it.isBlank() }
            ?: getString(R.string.app_name)
        val context = requireContext()
        // 65552 = FORMAT_SHOW_DATE | FORMAT_ABBREV_MONTH
        defaultTitle = getString(
            R.string.sched_title_default,
            name,
            DateUtils.formatDateTime(context, scheduleChipController?.selectedStartMs ?: 0L, 65552)
        )
        // Setting the text triggers the title watcher, which refreshes the preview.
        binding.edtTitle.setText(defaultTitle)
    }

    fun updatePreview() {
        // An empty title shows the hint text in the preview card.
        var title = binding.edtTitle.text.toString().trim()
        if (title.isEmpty()) {
            title = getString(R.string.sched_title_hint)
        }
        binding.tvPreviewTitle.text = title
        val context = requireContext()
        binding.tvPreviewWhen.text = "\ud83d\udcc5 " + formatStartsIn(
            context, System.currentTimeMillis(), scheduleChipController?.selectedStartMs ?: 0L
        )
        val colorContext = requireContext()
        val platformName = ToastHelper.platformLabel(colorContext, selectedPlatform)
        // Only Twitch adds an account name to the platform line.
        val account = when (selectedPlatform) {
            BroadcastPlatform.YOUTUBE -> null
            BroadcastPlatform.TWITCH -> getHomeViewModel().getTwitchUser()?.userName
            BroadcastPlatform.FACEBOOK -> null
        }
        var previewText = getString(R.string.sched_multi_preview_on, platformName)
        if (account != null) {
            previewText = getString(R.string.sched_multi_preview_on_where, previewText, account)
        }
        binding.tvPreviewPlatform.text = previewText
        val colorRes = when (selectedPlatform) {
            BroadcastPlatform.YOUTUBE -> R.color.sched_yt_ink
            BroadcastPlatform.FACEBOOK -> R.color.sched_fb_ink
            BroadcastPlatform.TWITCH -> R.color.sched_tw_ink
        }
        binding.tvPreviewPlatform.setTextColor(ContextCompat.getColor(colorContext, colorRes))
    }

    /**
     * The button is disabled while a job is pending or the platform is BLOCKED. It is dimmed only
     * for the blocked case, because while submitting the progress bar shows the reason.
     */
    fun updateSubmitButton() {
        val submitting = getScheduleViewModel().hasPending()
        binding.btnSubmit.isEnabled =
            !submitting && buildPlatformStates()[selectedPlatform] != PlatformState.BLOCKED
        binding.btnSubmit.alpha = if (!binding.btnSubmit.isEnabled && !submitting) 0.5f else 1.0f
        binding.progressSubmit.visibility = if (!submitting) View.GONE else View.VISIBLE
        binding.btnSubmit.setText(
            when {
                submitting && isEditMode() -> R.string.sched_saving
                submitting -> R.string.sched_creating
                isEditMode() -> R.string.sched_save
                else -> R.string.sched_create
            }
        )
    }

    @JvmName("selectLatency")
    fun setLatency(latency: String) {
        // Both flags are taken before the field is overwritten, so only a real change into or out
        // of ultra-low affects DVR.
        val wasUltraLow = this.latency == "ultraLow"
        val isUltraLow = latency == "ultraLow"
        this.latency = latency
        binding.chipLatencyNormal.isSelected = latency == "normal"
        binding.chipLatencyLow.isSelected = latency == "low"
        binding.chipLatencyUltra.isSelected = isUltraLow
        // DVR is switched off while ultra-low latency is selected.
        if (isUltraLow && !wasUltraLow) {
            savedDvrChecked = binding.switchDvr.isChecked
            binding.switchDvr.isChecked = false
        } else if (!isUltraLow && wasUltraLow) {
            binding.switchDvr.isChecked = savedDvrChecked ?: true
        }
        binding.switchDvr.isEnabled = !isUltraLow
    }

    @JvmName("selectAudience")
    fun setAudience(audience: Int) {
        this.audience = audience
        // The Twitch category list follows the audience, but only once the view exists and Twitch
        // is selected.
        if (selectedPlatform == BroadcastPlatform.TWITCH && view != null) {
            twitchSection?.setCategoryKind(audience)
        }
        binding.chipCamera.isSelected = audience == 1
        binding.chipGame.isSelected = audience == 2
    }

    @JvmName("selectPrivacy")
    fun setPrivacy(privacy: String) {
        this.privacy = privacy
        binding.segPublic.isSelected = privacy == "public"
        binding.segUnlisted.isSelected = privacy == "unlisted"
        binding.segPrivate.isSelected = privacy == "private"
    }

    companion object {
        /**
         * Holding this key in the arguments is what puts the form in edit mode.
         */
        private const val ARG_EDIT_BROADCAST_ID = "edit_broadcast_id"

        /**
         * The form editing a scheduled YouTube broadcast, filled from it; null when the broadcast
         * has no id or no scheduled start.
         */
        fun argsFromYouTube(broadcast: com.google.api.services.youtube.model.LiveBroadcast): ScheduleFormFragment? {
            // Returns null when the broadcast has no id or no usable start. The keys set here are
            // the ones initModule's edit branch reads back.
            val id = broadcast.id ?: return null
            val start = ScheduleFormatter.scheduledStartMillis(broadcast) ?: return null
            return ScheduleFormFragment().apply {
                arguments = bundleOf(
                    ARG_EDIT_BROADCAST_ID to id,
                    "platform" to BroadcastPlatform.YOUTUBE.key,
                    "edit_title" to broadcast.snippet?.title,
                    "edit_description" to broadcast.snippet?.description,
                    "edit_privacy" to broadcast.status?.privacyStatus,
                    "edit_thumb_url" to ScheduleFormatter.thumbnailUrl(broadcast),
                    "edit_start_ms" to start,
                )
            }
        }
    }
}
