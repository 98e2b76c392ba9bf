package app.schedule

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import actions.BoundAction
import analytics.EventLogger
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
import dialog.LoginPromptListener
import files.FileUtils
import format.TimeLabels
import imageload.FileTimestampKey
import kotlinx.coroutines.launch
import labels.PlatformLabels
import org.json.JSONObject
import panel.AdvancedSectionToggle
import prefs.SharedPreferencesImp
import twitch.TwitchRepository
import ui.setOnSafeClick
import util.BroadcastJson
import app.accountlink.LiveAccountViewModel
import app.accountlink.YouTubeViewModel
import watchers.FormTextWatcher
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Bottom sheet that schedules a live broadcast on YouTube or Twitch, or edits an
 * existing one when the `edit_broadcast_id` argument is present.
 */
class ScheduleFormFragment : BaseFragment<AdvancedPanelBinding>(ScheduleLiveBindingInflater) {

    var coverPath: String? = null
    var coverUrl: String? = null

    // Last generated default title; a title still equal to it may be replaced.
    var defaultTitle: String? = null
    var coverChanged = false
    lateinit var eventLogger: EventLogger
    lateinit var sharedPreferencesImp: SharedPreferencesImp
    lateinit var twitchRepository: TwitchRepository
    var platformChips: PlatformChipsController? = null
    var twitchSection: TwitchSectionController? = null
    var scheduleChipController: ScheduleChipController? = null

    // DVR switch state to restore when leaving ultra-low latency.
    var savedDvrChecked: Boolean? = null
    var coverFile: File? = null

    val editingEntry = lazy(ScheduleFormAction(this, 5))

    private val youTubeViewModel: YouTubeViewModel by activityViewModels()
    private val homeViewModel: LiveAccountViewModel by activityViewModels()
    private val scheduleViewModel: ScheduleViewModel by activityViewModels()

    var selectedPlatform = SchedulePlatform.YOUTUBE
    val timeZone: TimeZone = TimeZone.getDefault()
    var audience = 1
    var privacy = "public"
    var latency = "normal"

    val imagePicker = registerForActivityResult(
        androidx.fragment.app.u0_2(2), ScheduleFormResultCallback(this, 0)
    )

    val cameraLauncher = registerForActivityResult(
        androidx.fragment.app.u0_2(5), ScheduleFormResultCallback(this, 1)
    )

    val cropLauncher = registerForActivityResult(
        androidx.fragment.app.u0_2(6), ScheduleFormResultCallback(this, 2)
    )

    // Posted on the root view one minute after setup, removed in onDestroyView.
    val refreshTicker = io.sentry.metrics.c_2(this, 25)

    fun showCover(path: String?, url: String?) {
        val hasCover = path != null || url != null
        binding.layoutCoverEmpty.visibility = if (!hasCover) View.VISIBLE else View.GONE
        binding.tvCoverChange.visibility = if (hasCover) View.VISIBLE else View.GONE
        // Only a cover picked in this session can be removed.
        binding.ivRemoveCover.visibility = if (coverFile == null) View.GONE else View.VISIBLE
        if (path != null) {
            Glide.with(this)
                .load(File(path))
                .signature(FileTimestampKey(File(path).lastModified()))
                .e()
                .into(binding.ivCover)
            return
        }
        if (url != null) {
            Glide.with(this).load(url).e().into(binding.ivCover)
            return
        }
        Glide.with(this).clear(binding.ivCover)
        binding.ivCover.setImageDrawable(null)
    }

    fun submit() {
        // A second tap while a submit is running is ignored, so a broadcast is never created twice
        // from one form.
        if (getScheduleViewModel().isSubmitting) return
        val platform = selectedPlatform
        val title = binding.edtTitle.text.toString().trim()
        var description: String? = binding.edtDescription.text.toString().trim()
        // A hidden description (every platform except YouTube) is sent as an empty string, not as
        // leftover text from a previous platform.
        if (binding.edtDescription.visibility != View.VISIBLE) {
            description = null
        }
        val twitch = twitchSection
        // A category chosen in the live selector wins over the one loaded from the edited entry.
        val category = if (twitch != null) twitch.selector?.getSelectedCategory() ?: twitch.category else null
        val request = RequestParams(
            platform,
            title,
            description ?: "",
            scheduleChipController?.startMs ?: 0L,
            audience,
            privacy,
            latency,
            binding.switchDvr.isChecked,
            binding.switchAutoStart.isChecked,
            twitch?.selectedIndex,
            category?.id,
            category?.name,
        )
        val applicationContext = requireContext().applicationContext
        val context = requireContext()
        val notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val work: suspend () -> Unit
        val workContext: Context
        when (selectedPlatform) {
            SchedulePlatform.YOUTUBE -> {
                val cover = coverFile
                // A non-null id makes the YouTube work update that broadcast instead of creating a
                // new one.
                val editId = arguments?.getString(ARG_EDIT_BROADCAST_ID)
                work = YouTubeScheduleCoroutine(
                    applicationContext, youTubeViewModel, editId, request, cover,
                    notificationsEnabled, timeZone, this, null
                )
                workContext = applicationContext
            }
            SchedulePlatform.TWITCH -> {
                val repository = twitchRepository
                // Twitch picks update or create from the lazily resolved editing entry, not from
                // the edit argument.
                val entry = editingEntry.value as ScheduledBroadcast?
                work = if (entry != null) {
                    UpdateScheduleCoroutine(applicationContext, repository, entry, request, notificationsEnabled, timeZone, null)
                } else {
                    CreateScheduleCoroutine(applicationContext, repository, request, notificationsEnabled, timeZone, null)
                }
                workContext = applicationContext
            }
            // Facebook is never submitted, and its last-platform choice is not saved.
            SchedulePlatform.FACEBOOK -> return
        }
        // Only new broadcasts remember the platform, so editing an old one does not change the
        // default for the next form.
        if (!isEditMode()) {
            workContext.applicationContext.getSharedPreferences("schedule_form_prefs", 0).edit()
                .putString("last_platform", selectedPlatform.key).apply()
        }
        getScheduleViewModel().submit(work)
        updateSubmitButton()
    }

    override fun initListeners() {
        val binding = binding
        binding.ivClose.setOnSafeClick(ScheduleFormAction(this, 10))
        binding.ivCover.setOnSafeClick(ScheduleFormAction(this, 15))
        binding.tvCoverChange.setOnSafeClick(ScheduleFormAction(this, 16))
        binding.ivRemoveCover.setOnSafeClick(ScheduleFormAction(this, 17))
        binding.edtTitle.addTextChangedListener(FormTextWatcher(this, 8))
        binding.chipCamera.setOnSafeClick(ScheduleFormAction(this, 0))
        binding.chipGame.setOnSafeClick(ScheduleFormAction(this, 1))
        binding.segPublic.setOnSafeClick(ScheduleFormAction(this, 2))
        binding.segUnlisted.setOnSafeClick(ScheduleFormAction(this, 3))
        binding.segPrivate.setOnSafeClick(ScheduleFormAction(this, 4))
        val advancedToggle = AdvancedSectionToggle(binding)
        binding.rowAdvanced.setOnSafeClick(BoundAction(advancedToggle, 5))
        binding.chipLatencyNormal.setOnSafeClick(ScheduleFormAction(this, 11))
        binding.chipLatencyLow.setOnSafeClick(ScheduleFormAction(this, 12))
        binding.chipLatencyUltra.setOnSafeClick(ScheduleFormAction(this, 13))
        binding.btnSubmit.setOnSafeClick(ScheduleFormAction(this, 14))
    }

    override fun initModule() {
        bottomSheetBehavior?.isDraggable = false
        binding.tvSheetTitle.setText(if (isEditMode()) R.string.sched_edit_title else R.string.sched_title)
        platformChips = PlatformChipsController(binding, ::onPlatformTapped)
        twitchSection = TwitchSectionController(
            binding,
            viewLifecycleOwner,
            twitchRepository,
            ScheduleFormAction(this, 8),
            ScheduleFormAction(this, 9),
        )

        val arguments = arguments
        var platform: SchedulePlatform?
        if (isEditMode()) {
            // In edit mode the platform comes only from the arguments and falls back to YouTube
            // when it is missing or unsupported; login state is not checked.
            platform = SchedulePlatform.fromKey(arguments?.getString("platform"))
                .takeIf { it.isSupported() }
                ?: SchedulePlatform.YOUTUBE
        } else {
            // Order for a new form: the platform argument, then the last saved platform, then the
            // first signed-in platform in preferred order, then YouTube.
            platform = arguments?.getString("platform")?.let { SchedulePlatform.fromKey(it) }
            if (platform == null) {
                val lastKey = requireContext().applicationContext
                    .getSharedPreferences("schedule_form_prefs", 0)
                    .getString("last_platform", null)
                platform = lastKey?.let { SchedulePlatform.fromKey(it) }?.takeIf { it.isSupported() }
            }
            val loggedIn = getEnabledPlatforms()
            // A platform chosen by argument or preference is dropped if it is unsupported or has
            // no signed-in account.
            platform = platform?.takeIf { it.isSupported() && it in loggedIn }
                ?: SchedulePlatforms.preferredOrder.firstOrNull { it in loggedIn }
            if (platform == null) {
                platform = SchedulePlatform.YOUTUBE
            }
        }
        selectedPlatform = platform

        val zone = timeZone
        val controller = ScheduleChipController(
            binding, layoutInflater, ScheduleFormAction(this, 6), zone, ::onStartChanged
        )
        val sharedPreferences = controller.context.applicationContext
            .getSharedPreferences("scheduled_broadcasts_prefs", 0)
        val (usualHour, usualMinute) =
            sharedPreferences.getInt("usual_hour", 20) to sharedPreferences.getInt("usual_minute", 0)
        val now = System.currentTimeMillis()
        val tonight = TimeUtils.atTime(now, 0, usualHour, usualMinute, zone)
        // Tonight is only offered while it is at least 15 minutes away.
        val tonightAvailable = tonight - now >= 900000L
        val tomorrow = TimeUtils.atTime(now, 1, usualHour, usualMinute, zone)
        val calendar = Calendar.getInstance(zone)
        calendar.timeInMillis = now
        // Days until the next Saturday; a full week when today is Saturday.
        val daysToSaturday = (14 - calendar.get(Calendar.DAY_OF_WEEK)) % 7
        val weekend = TimeUtils.atTime(
            now, if (daysToSaturday == 0) 7 else daysToSaturday, usualHour, usualMinute, zone
        )
        controller.quickPicks = buildList {
            if (tonightAvailable) {
                add(QuickPick(QuickPickKind.TONIGHT, tonight))
            }
            add(QuickPick(QuickPickKind.TOMORROW, tomorrow))
            // The weekend chip is dropped when it falls on the same instant as tomorrow or
            // tonight, for example on a Friday, when tomorrow is already Saturday.
            if (weekend != tomorrow && weekend != tonight) {
                add(QuickPick(QuickPickKind.WEEKEND, weekend))
            }
        }
        binding.rowQuickPicks.removeAllViews()
        val chips = controller.quickPickChips
        chips.clear()
        for (pick in controller.quickPicks) {
            val time = android.text.format.DateFormat.getTimeFormat(controller.context)
                .format(Date(pick.startMs))
            val labelRes = when (pick.kind) {
                QuickPickKind.TONIGHT -> R.string.sched_chip_tonight
                QuickPickKind.TOMORROW -> R.string.sched_chip_tomorrow
                QuickPickKind.WEEKEND -> R.string.sched_chip_weekend
            }
            val label = controller.context.getString(labelRes, time)
            chips.add(controller.addChip(label, org.zaldetra.sdk.ads.banner.f_2(8, controller, pick)))
        }
        val customLabel = controller.context.getString(R.string.sched_chip_custom)
        controller.customChip = controller.addChip(customLabel, BoundAction(controller, 3))
        controller.render()
        scheduleChipController = controller

        val entry = editingEntry.value as ScheduledBroadcast?
        if (entry != null) {
            val current = editingEntry.value as ScheduledBroadcast?
            if (current != null) {
                val json = requireContext().applicationContext
                    .getSharedPreferences("scheduled_broadcasts", 0)
                    .getString(current.storeKey(), null)
                val stored = if (json != null) {
                    // Unparseable JSON is ignored and the entry is used as it is.
                    runCatching { BroadcastJson.parse(JSONObject(json)) }.getOrNull()
                } else {
                    null
                }
                // Stored JSON, when it parses, gives only the live mode; title, description,
                // Twitch fields and start time come from the entry itself.
                val source = stored ?: current
                binding.edtTitle.setText(current.title)
                binding.edtDescription.setText(current.description ?: "")
                setAudience(source.liveMode)
                twitchSection?.let { section ->
                    val categoryId = current.categoryId
                    val categoryName = current.categoryName
                    section.applyIndex(SchedulePlatforms.toTwitchIndex(current.twitchIndex))
                    if (categoryId != null && categoryName != null) {
                        section.category = TwitchCategory(categoryId, categoryName, "")
                    }
                }
                scheduleChipController?.let { chipController ->
                    val start = current.startMs
                    // initialStartMs records the original start so the chip controller can tell an
                    // unchanged time from a new one.
                    chipController.initialStartMs = start
                    chipController.startMs = start
                    chipController.render()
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
                    stored = runCatching { BroadcastJson.parse(JSONObject(json)) }.getOrNull()
                }
            }
            binding.edtTitle.setText(bundle.getString("edit_title") ?: "")
            binding.edtDescription.setText(bundle.getString("edit_description") ?: "")
            setAudience(stored?.liveMode ?: 1)
            setPrivacy(bundle.getString("edit_privacy") ?: "public")
            // A saved cover path is used only if the file still exists.
            coverPath = stored?.coverPath?.takeIf { FileUtils.exists(it) }
            coverUrl = bundle.getString("edit_thumb_url")
            showCover(coverPath, coverUrl)
            scheduleChipController?.let { chipController ->
                val start = bundle.getLong("edit_start_ms")
                chipController.initialStartMs = start
                chipController.startMs = start
                chipController.render()
                chipController.onStartChanged.invoke()
            }
        } else {
            val description = sharedPreferencesImp.lastDescription().takeIf { !it.isBlank() }
            binding.edtDescription.setText(description ?: "")
            val mode = getHomeViewModel().liveMode.value.id
            // Only mode 2 carries over from the home screen; any other mode becomes 1.
            setAudience(if (mode == 2) mode else 1)
            setPrivacy("public")
            setLatency("normal")
            scheduleChipController?.let { chipController ->
                chipController.startMs = chipController.quickPicks.firstOrNull()?.startMs
                    ?: (System.currentTimeMillis() + 3600000L)
                chipController.render()
                chipController.onStartChanged.invoke()
            }
        }

        applyPlatformLayout()
        // The first refresh runs 60000 ms (one minute) after setup.
        binding.root.postDelayed(refreshTicker, 60000L)
        viewLifecycleOwner.lifecycleScope.launch(block = ScheduleFormObserver(this, null, 1))
    }

    private fun onPlatformTapped(platform: SchedulePlatform) {
        // The platform is fixed while editing, and tapping the current one does nothing.
        if (isEditMode() || platform == selectedPlatform) return
        when (buildPlatformStates()[platform]) {
            PlatformState.ENABLED -> {
                selectedPlatform = platform
                applyPlatformLayout()
            }
            // A blocked Twitch chip offers a login with the needed scope; other blocked or
            // logged-out chips do nothing.
            PlatformState.BLOCKED -> if (platform == SchedulePlatform.TWITCH) showTwitchScopeDialog()
            else -> Unit
        }
    }

    private fun onStartChanged() {
        updateDefaultHint()
        updatePreview()
    }

    fun applyPlatformLayout() {
        val platform = selectedPlatform
        val editMode = isEditMode()
        val spec = when (platform) {
            // Field order is cover, visibility, advanced, description, Twitch; advanced settings
            // are hidden when editing a YouTube broadcast.
            SchedulePlatform.YOUTUBE -> PlatformFormSpec(true, true, !editMode, true, false)
            SchedulePlatform.TWITCH -> PlatformFormSpec(false, false, false, false, true)
            SchedulePlatform.FACEBOOK -> PlatformFormSpec(false, false, false, false, false)
        }
        val binding = binding
        binding.layoutCover.visibility = if (spec.showCover) View.VISIBLE else View.GONE
        // The platform preview line appears only where there is no cover.
        binding.tvPreviewPlatform.visibility = if (!spec.showCover) View.VISIBLE else View.GONE
        binding.labelVisibility.visibility = if (spec.showVisibility) View.VISIBLE else View.GONE
        binding.rowVisibility.visibility = if (spec.showVisibility) View.VISIBLE else View.GONE
        binding.sectionAdvanced.visibility = if (spec.showAdvanced) View.VISIBLE else View.GONE
        binding.labelDescription.visibility = if (spec.showDescription) View.VISIBLE else View.GONE
        binding.edtDescription.visibility = if (spec.showDescription) View.VISIBLE else View.GONE
        binding.sectionTwitch.visibility = if (spec.showTwitch) View.VISIBLE else View.GONE
        if (spec.showTwitch) {
            twitchSection?.onLiveModeChanged(audience)
            twitchSection?.ensureLoaded()
        }

        platformChips?.let { chips ->
            val selected = selectedPlatform
            val states = buildPlatformStates()
            val edit = isEditMode()
            for ((key, chip) in chips.chipsByPlatform) {
                // A platform missing from the states map is treated as logged out.
                val state = states[key] ?: PlatformState.LOGGED_OUT
                chip.isSelected = key == selected
                // A chip is full strength when it is selected, or when it is enabled and the form
                // is not editing; in edit mode every chip except the selected one is dimmed.
                chip.alpha = if (state == PlatformState.ENABLED && (!edit || key == selected) || key == selected) 1.0f else 0.45f
            }
        }

        val noteRes: Int? = when (selectedPlatform) {
            SchedulePlatform.YOUTUBE -> null
            SchedulePlatform.TWITCH -> when (twitchSection?.affiliateStatus) {
                true -> R.string.sched_multi_tw_ok
                false -> R.string.sched_multi_tw_not_affiliate
                null -> R.string.sched_multi_tw_checking
            }
            SchedulePlatform.FACEBOOK -> null
        }
        binding.tvPlatformNote.visibility = if (noteRes != null) View.VISIBLE else View.GONE
        if (noteRes != null) {
            binding.tvPlatformNote.setText(noteRes)
        }
        updateDefaultHint()
        updatePreview()
        updateSubmitButton()
    }

    fun buildPlatformStates(): LinkedHashMap<SchedulePlatform, PlatformState> {
        val loggedIn = getEnabledPlatforms()
        val states = LinkedHashMap<SchedulePlatform, PlatformState>()
        for (platform in SchedulePlatform.entries) {
            val signedIn = platform in loggedIn
            val affiliate = twitchSection?.affiliateStatus
            states[platform] = when {
                // An unsupported platform is blocked even when signed in; Twitch is also blocked
                // once the account is known not to be an affiliate, and an unknown status still
                // counts as enabled.
                !platform.isSupported() -> PlatformState.BLOCKED
                !signedIn -> PlatformState.LOGGED_OUT
                platform == SchedulePlatform.TWITCH && affiliate == false -> PlatformState.BLOCKED
                else -> PlatformState.ENABLED
            }
        }
        return states
    }

    fun showDone(entry: ScheduledBroadcast) {
        val activity = activity ?: return
        val fragmentManager = activity.supportFragmentManager
        // After the state is saved a fragment transaction would throw, so the done sheet is
        // skipped and the completed entry is left in place.
        if (fragmentManager.isStateSaved) return
        // The completed entry is cleared first so an observer does not show the done sheet a
        // second time.
        getScheduleViewModel().completedEntry.value = null
        sendWithActivity(entry, false)
        val sheet = ScheduledDoneSheet()
        val platform = entry.platform
        sheet.arguments = bundleOf(
            "broadcast_id" to entry.broadcastId,
            "store_key" to entry.storeKey(),
            "platform" to platform.key,
            "link" to if (platform == SchedulePlatform.YOUTUBE) "https://youtu.be/" + entry.broadcastId else entry.link,
            "title" to entry.title,
            "start_ms" to entry.startMs,
            "cover_path" to entry.coverPath,
        )
        sheet.show(fragmentManager, "ScheduledDoneSheet")
        // State loss is allowed because this sheet is closing anyway and the done sheet was
        // already shown.
        dismissAllowingStateLoss()
    }

    fun getHomeViewModel(): LiveAccountViewModel = homeViewModel

    fun getScheduleViewModel(): ScheduleViewModel = scheduleViewModel

    override fun onDestroyView() {
        // The pending ticker is removed so it cannot run against a destroyed view.
        binding.root.removeCallbacks(refreshTicker)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The layout is refreshed on return, for example after a login, but only while the view
        // exists.
        if (view != null) {
            applyPlatformLayout()
        }
    }

    /**
     * Edit mode depends only on the edit id argument being present.
     */
    fun isEditMode(): Boolean = arguments?.getString(ARG_EDIT_BROADCAST_ID) != null

    /** Platforms with a signed-in account. */
    fun getEnabledPlatforms(): Set<SchedulePlatform> = buildSet {
        if (getHomeViewModel().getYouTubeUser() != null) {
            add(SchedulePlatform.YOUTUBE)
        }
        if (getHomeViewModel().getTwitchUser() != null) {
            add(SchedulePlatform.TWITCH)
        }
    }

    fun showTwitchScopeDialog() {
        if (!isAdded) return
        val homeViewModel = getHomeViewModel()
        val onLoginStarted = ScheduleFormAction(this, 7)
        val context = context ?: return
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.sched_multi_tw_needs_scope_title)
            .setMessage(R.string.sched_multi_tw_needs_scope_body)
            .setPositiveButton(
                R.string.sched_multi_login_action,
                LoginPromptListener(this, 3, homeViewModel, onLoginStarted)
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
                "store_key" to broadcast.storeKey(),
            ),
        )
    }

    /** Fills in a generated title unless the user typed their own. */
    fun updateDefaultHint() {
        if (isEditMode()) return
        val current = binding.edtTitle.text.toString()
        // A title that is empty or still equal to the last generated one is treated as untouched
        // and regenerated; anything the user typed is kept.
        if (current.isNotEmpty() && current != defaultTitle) return
        val userName = when (selectedPlatform) {
            SchedulePlatform.YOUTUBE -> youTubeViewModel.currentUser()?.userName
            SchedulePlatform.TWITCH -> getHomeViewModel().getTwitchUser()?.userName
            SchedulePlatform.FACEBOOK -> null
        }
        val name = userName?.takeIf { !it.isBlank() }
            ?: getString(R.string.app_name)
        val context = requireContext()
        // 65552 = FORMAT_SHOW_DATE | FORMAT_ABBREV_MONTH
        defaultTitle = getString(
            R.string.sched_title_default,
            name,
            DateUtils.formatDateTime(context, scheduleChipController?.startMs ?: 0L, 65552)
        )
        binding.edtTitle.setText(defaultTitle)
    }

    fun updatePreview() {
        var title = binding.edtTitle.text.toString().trim()
        if (title.isEmpty()) {
            title = getString(R.string.sched_title_hint)
        }
        binding.tvPreviewTitle.text = title
        val context = requireContext()
        binding.tvPreviewTime.text = "\ud83d\udcc5 " + TimeLabels.relativeStart(
            context, System.currentTimeMillis(), scheduleChipController?.startMs ?: 0L
        )
        val colorContext = requireContext()
        val platformName = PlatformLabels.displayName(colorContext, selectedPlatform)
        val account = when (selectedPlatform) {
            SchedulePlatform.YOUTUBE -> null
            SchedulePlatform.TWITCH -> getHomeViewModel().getTwitchUser()?.userName
            SchedulePlatform.FACEBOOK -> null
        }
        var previewText = getString(R.string.sched_multi_preview_on, platformName)
        if (account != null) {
            previewText = getString(R.string.sched_multi_preview_on_where, previewText, account)
        }
        binding.tvPreviewPlatform.text = previewText
        val colorRes = when (selectedPlatform) {
            SchedulePlatform.YOUTUBE -> R.color.sched_yt_ink
            SchedulePlatform.FACEBOOK -> R.color.sched_fb_ink
            SchedulePlatform.TWITCH -> R.color.sched_tw_ink
        }
        binding.tvPreviewPlatform.setTextColor(ContextCompat.getColor(colorContext, colorRes))
    }

    fun updateSubmitButton() {
        val submitting = getScheduleViewModel().isSubmitting
        binding.btnSubmit.isEnabled =
            !submitting && buildPlatformStates()[selectedPlatform] != PlatformState.BLOCKED
        // Dimming applies only when the button is disabled by a blocked platform; while a submit
        // is running it stays disabled at full opacity beside the progress indicator.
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

    fun setLatency(latency: String) {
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
            // With no saved state, as when the form starts in ultra-low, DVR comes back on.
            binding.switchDvr.isChecked = savedDvrChecked ?: true
        }
        binding.switchDvr.isEnabled = !isUltraLow
    }

    fun setAudience(audience: Int) {
        this.audience = audience
        // Twitch is told of the new mode only while it is selected and the view exists;
        // applyPlatformLayout passes the mode when Twitch is selected later.
        if (selectedPlatform == SchedulePlatform.TWITCH && view != null) {
            twitchSection?.onLiveModeChanged(audience)
        }
        binding.chipCamera.isSelected = audience == 1
        binding.chipGame.isSelected = audience == 2
    }

    fun setPrivacy(privacy: String) {
        this.privacy = privacy
        binding.segPublic.isSelected = privacy == "public"
        binding.segUnlisted.isSelected = privacy == "unlisted"
        binding.segPrivate.isSelected = privacy == "private"
    }

    companion object {
        private const val ARG_EDIT_BROADCAST_ID = "edit_broadcast_id"
    }
}
