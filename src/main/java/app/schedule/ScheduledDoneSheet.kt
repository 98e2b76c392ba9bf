/*
 * Bottom sheet confirming a scheduled broadcast: every displayed value comes from the fragment
 * arguments, and the reminder switch mirrors an entry stored as JSON in the scheduled_broadcasts
 * preferences. Switch changes go to remindListener, while setRemind and saveEntry rewrite that
 * entry, schedule or cancel reminders through ReminderScheduler, and then resync the switch. The
 * notification nudge is driven by a controller observing the view lifecycle. Returning from the
 * launched activity re-reads whether notifications are enabled and passes that to setRemind.
 */
package app.schedule

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import app.binding.ScheduledDoneBinding
import app.binding.SchedNudgeBinding
import app.livestream.youtube.formatStartsIn
import app.live.ext.onClick
import com.dalnetix.lily.live.R
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.materialswitch.MaterialSwitch
import org.json.JSONObject
import java.io.File

class ScheduledDoneSheet : BottomSheetDialogFragment() {

    private var _binding: ScheduledDoneBinding? = null
    /**
     * Throws once onDestroyView has cleared the view; code that may run after that reads _binding
     * instead.
     */
    val binding get() = _binding ?: error("view not created")

    val platform: BroadcastPlatform
        get() = platformById(requireArguments().getString(ARG_PLATFORM))

    val link: String?
        get() = requireArguments().getString(ARG_LINK)
            ?: if (platform == BroadcastPlatform.YOUTUBE)
                "https://youtu.be/${requireArguments().getString(ARG_BROADCAST_ID).orEmpty()}"
            else null

    /**
     * Key of the stored entry: the store_key argument if given, else one derived from the platform
     * and broadcast id.
     */
    val storeKey: String
        get() = requireArguments().getString(ARG_STORE_KEY)
            ?: storageKey(platform, requireArguments().getString(ARG_BROADCAST_ID).orEmpty())

    val title: String
        get() = requireArguments().getString(ARG_TITLE).orEmpty()

    override fun getTheme() = R.style.BottomSheetDialogTheme

    /**
     * A single instance, so updateRemindSwitch can detach and reattach the same listener.
     */
    private val remindListener = RemindSwitchListener(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.sheet_scheduled_done, container, false)
        // Fails fast with the resource name when the layout lacks a view the binding needs.
        fun <T : View> requiredView(id: Int): T = root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        _binding = ScheduledDoneBinding(
            root                  as LinearLayout,
            requiredView<TextView>(R.id.btnCalendar),
            requiredView<TextView>(R.id.btnCopy),
            requiredView<TextView>(R.id.btnDone),
            requiredView<TextView>(R.id.btnShare),
            requiredView<ShapeableImageView>(R.id.ivDoneCover),
            SchedNudgeBinding.bind(requiredView<View>(R.id.layoutNotifNudge)),
            requiredView<MaterialSwitch>(R.id.switchRemind),
            requiredView<TextView>(R.id.tvDoneSub),
            requiredView<TextView>(R.id.tvDoneTitle),
            requiredView<TextView>(R.id.tvDoneWhen),
            requiredView<TextView>(R.id.tvLink)
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvDoneTitle.text = title
        // Relative to the moment the view is built; the text is not refreshed while the sheet
        // stays open.
        binding.tvDoneWhen.text = "📅 " + formatStartsIn(
            requireContext(),
            System.currentTimeMillis(),
            requireArguments().getLong(ARG_START_MS)
        )

        val coverRaw = requireArguments().getString(ARG_COVER_PATH)
        // Only an existing file is loaded; keying the cache on its modification time makes a
        // rewritten cover at the same path load afresh.
        val coverFile = coverRaw?.let { File(it) }?.takeIf { it.exists() }
        if (coverFile != null) {
            Glide.with(this)
                .load(coverFile)
                .signature(ObjectKey(coverFile.lastModified()))
                .centerCrop()
                .into(binding.ivDoneCover)
        }

        binding.tvLink.text = link ?: getString(R.string.sched_multi_no_link)
        // Without a link the placeholder is shown and Copy is disabled; Share and Calendar stay
        // wired.
        binding.btnCopy.isEnabled = link != null

        // Facebook reuses the YouTube subtitle; only Twitch has its own.
        val subRes = when (platform) {
            BroadcastPlatform.YOUTUBE  -> R.string.sched_done_sub
            BroadcastPlatform.TWITCH -> R.string.sched_multi_done_sub_twitch
            BroadcastPlatform.FACEBOOK   -> R.string.sched_done_sub
        }
        binding.tvDoneSub.setText(subRes)

        binding.btnCopy.onClick { EndStreamSheet.copyLink(context, link) }
        binding.btnShare.onClick { EndStreamSheet.shareLink(context, link) }
        binding.btnCalendar.onClick { EndStreamSheet.openCalendar(context, platform, title) }
        binding.btnDone.onClick { dismiss() }

        val prefs = requireContext().applicationContext
            .getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
        val stored = prefs.getString(storeKey, null)
            ?.let { json -> runCatching { ScheduledBroadcast.fromJson(JSONObject(json)) }.getOrNull() }
        // A missing or unparsable entry leaves the switch on.
        updateRemindSwitch(stored?.reminderEnabled ?: true)

        val nudgeRoot = binding.layoutNotifNudge.root
        val owner = viewLifecycleOwner
        val isRelevant = { true }
        val nudgeBinding = SchedNudgeBinding.bind(nudgeRoot)
        val nudge = NotifNudgeController(nudgeBinding, isRelevant)
        nudgeBinding.btnSchedNudgeAction.onClick { openNotificationSettings(nudgeRoot) }
        // The observer follows the view's lifecycle, which ends at onDestroyView, rather than the
        // fragment's.
        owner.lifecycle.addObserver(NudgeLifecycleObserver(nudge))
    }

    /**
     * Detaching the listener first keeps the programmatic isChecked change from re-entering
     * remindListener; does nothing once the view is gone.
     */
    fun updateRemindSwitch(enabled: Boolean) {
        _binding?.switchRemind?.apply {
            setOnCheckedChangeListener(null)
            isChecked = enabled
            setOnCheckedChangeListener(remindListener)
        }
    }

    /**
     * Both branches clear reminderDenied; turning on schedules reminders for the updated entry,
     * turning off cancels those under storeKey. Returns early when the fragment is detached.
     */
    fun setRemind(enabled: Boolean) {
        val ctx = context ?: return
        val stored = loadEntry(ctx)
        val updated = if (enabled) {
            stored.copy(reminderEnabled = true, reminderDenied = false)
        } else {
            stored.copy(reminderEnabled = false, reminderDenied = false)
        }
        val prefs = ctx.applicationContext
            .getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
        // The entry is written under the key from buildLink().
        prefs.edit().putString(updated.buildLink(), updated.toJson().toString()).apply()
        if (enabled) ReminderScheduler.scheduleEntryNow(ctx, updated)
        else ReminderScheduler.cancelReminders(ctx, storeKey)
        updateRemindSwitch(enabled)
    }

    fun loadEntry(ctx: Context): ScheduledBroadcast {
        val prefs = ctx.applicationContext
            .getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
        // Falls back to a new entry built from the arguments when nothing is stored or the JSON
        // fails to parse.
        return prefs.getString(storeKey, null)
            ?.let { json -> runCatching { ScheduledBroadcast.fromJson(JSONObject(json)) }.getOrNull() }
            ?: ScheduledBroadcast(
                broadcastId      = requireArguments().getString(ARG_BROADCAST_ID).orEmpty(),
                title            = title,
                scheduledStartMs = requireArguments().getLong(ARG_START_MS),
                platform         = platform
            )
    }

    /**
     * Records a declined reminder: the entry is saved as off and denied, any reminders under
     * storeKey are cancelled, and the switch is turned off.
     */
    fun saveEntry() {
        val ctx = context ?: return
        val existing = loadEntry(ctx)
        val updated = existing.copy(reminderEnabled = false, reminderDenied = true)
        val prefs = ctx.applicationContext
            .getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
        prefs.edit().putString(updated.buildLink(), updated.toJson().toString()).apply()
        ReminderScheduler.cancelReminders(ctx, storeKey)
        updateRemindSwitch(false)
    }

    companion object {
        private const val ARG_BROADCAST_ID  = "broadcast_id"
        private const val ARG_TITLE         = "title"
        private const val ARG_START_MS      = "start_ms"
        private const val ARG_PLATFORM      = "platform"
        private const val ARG_STORE_KEY     = "store_key"
        private const val ARG_COVER_PATH    = "cover_path"
        private const val ARG_LINK          = "link"
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created; the result
     * code is ignored, and the reminder is set from whether notifications are now enabled.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        setRemind(NotificationManagerCompat.from(requireContext()).areNotificationsEnabled())
    }
}
