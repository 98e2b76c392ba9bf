/*
 * Shows one scheduled broadcast in a bottom sheet, taking its title, cover, privacy, description,
 * start time and status from the arguments bundle. Its camera/game mode and reminder flag come
 * from a JSON record in the "scheduled_broadcasts" preferences, keyed by the same id. Most buttons
 * report an action string and the broadcast id through a fragment result on the activity's
 * fragment manager and then close the sheet. updateTiming recomputes every time-dependent view
 * from the current clock, and bindViews also starts a ScheduleRefreshJob tied to the view
 * lifecycle.
 */
package app.schedule

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.graphics.blend.ToastHelper
import app.live.ext.onClick
import com.dalnetix.lily.live.R
import app.livestream.youtube.PrivacyStatus
import kotlinx.coroutines.launch
import app.docs.DocumentWriter
import app.ui.base.EdgeToEdgeBottomSheetFragment
import app.binding.UpcomingDetailBinding
import org.json.JSONObject

class UpcomingDetailFragment :
    EdgeToEdgeBottomSheetFragment<UpcomingDetailBinding>(
        UpcomingDetailInflater
    ) {

    /**
     * The callback reports ACTION_REVIEW_BROADCASTS through sendAction, so it also dismisses the
     * sheet whenever DocumentWriter invokes it.
     */
    @JvmField val scheduleActions = DocumentWriter(this) {
        sendAction(ACTION_REVIEW_BROADCASTS)
    }

    override fun bindViews() {
        with(binding!!) {
            ToastHelper.loadImage(ivCover, getArgs().getString(ARG_THUMB))
            tvTitle.text = getArgs().getString(ARG_TITLE)

            // A missing or unrecognised privacy string falls back to PUBLIC. Both whens below
            // cover exactly three values, so a new PrivacyStatus value needs a branch in each.
            val status = PrivacyStatus.fromString(getArgs().getString(ARG_PRIVACY)) ?: PrivacyStatus.PUBLIC
            tvPrivacy.setText(
                when (status) {
                    PrivacyStatus.PUBLIC    -> R.string.yt_privacy_public
                    PrivacyStatus.UNLISTED  -> R.string.yt_privacy_unlisted
                    PrivacyStatus.PRIVATE   -> R.string.yt_privacy_private
                }
            )
            val privacyIcon = when (status) {
                PrivacyStatus.PUBLIC    -> R.drawable.ic_share
                PrivacyStatus.UNLISTED  -> R.drawable.ic_yt_link
                PrivacyStatus.PRIVATE   -> R.drawable.ic_lock
            }
            tvPrivacy.setCompoundDrawablesRelativeWithIntrinsicBounds(privacyIcon, 0, 0, 0)

            // Stored mode: 1 = camera, 2 = game
            val scheduled = loadScheduledBroadcast()
            // Only 1 or 2 produce a label. Any other value, or no stored record at all, hides
            // tvMode.
            val modeText = when (scheduled?.liveMode) {
                1    -> R.string.sched_mode_label_camera
                2    -> R.string.sched_mode_label_game
                else -> null
            }
            tvMode.isVisible = modeText != null
            modeText?.let {
                tvMode.setText(it)
                // Only modes 1 and 2 reach this point, so the else branch means camera.
                val modeIcon = when (scheduled?.liveMode) {
                    2    -> R.drawable.ic_upcoming_game
                    else -> R.drawable.ic_upcoming_camera
                }
                tvMode.setCompoundDrawablesRelativeWithIntrinsicBounds(modeIcon, 0, 0, 0)
            }

            // A description that is null or only whitespace shows the placeholder string instead.
            tvDescription.text = getArgs().getString(ARG_DESCRIPTION)?.trim()?.ifEmpty { null }
                ?: getString(R.string.sched_detail_description_empty)
            // Long descriptions scroll inside the text view itself.
            tvDescription.movementMethod = ScrollingMovementMethod()

            // For id "abc" this shows "youtu.be/abc". With no id it shows an empty string.
            tvLink.text = getWatchUrl().orEmpty().removePrefix("https://")

            updateTiming()

            // Launched on the view's lifecycle scope, so the job is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                ScheduleRefreshJob(this@UpcomingDetailFragment, 1).execute()
            }
        }
    }

    override fun bindListeners() {
        with(binding!!) {
            btnCopy.onClick { sendAction(ACTION_COPY_LINK) }
            btnGoLive.onClick { sendAction(ACTION_GO_LIVE) }
            btnEdit.onClick {
                // Edit and postpone close the sheet only when the DocumentWriter call returns
                // true. Otherwise the sheet stays open.
                if (scheduleActions.openBroadcast(getArgs().getString(ARG_ID).orEmpty())) {
                    dismissAllowingStateLoss()
                }
            }
            btnShare.onClick { sendAction(ACTION_SHARE) }
            btnPostpone.onClick {
                if (scheduleActions.openReschedule()) {
                    dismissAllowingStateLoss()
                }
            }
            btnDelete.onClick { 
                sendAction(ACTION_DELETE) 
            }
        }

        // The flag is read once, when the listeners are bound. The click requests the opposite of
        // the state read at that moment.
        val reminderOn = loadScheduledBroadcast()?.reminderEnabled == true
        binding!!.btnRemind.apply {
            setText(
                if (reminderOn) R.string.sched_remind_on_row else R.string.sched_remind_me_row
            )
            onClick {
                scheduleActions.toggleReminder(getArgs().getString(ARG_ID).orEmpty(), !reminderOn)
            }
        }
    }

    internal fun updateTiming() {
        val now = System.currentTimeMillis()
        // -1 is the "no start time" marker, so a missing key and a stored -1 are treated the same.
        val startMs = getArgs().getLong(ARG_START_MS, -1L).takeIf { it != -1L }

        // With now = 100,000,000 ms, the cutoff is 13,600,000 (24 h = 86,400,000). A start of
        // 10,000,000 counts as missed, 50,000,000 as late, and any future start as neither, which
        // gives the orange accent. Missed excludes late, so each start is in at most one state.
        val missed = startMs != null && startMs < now - 24 * 60 * 60 * 1000
        val late   = !missed && startMs != null && startMs < now
        val accent = ContextCompat.getColor(
            requireContext(),
            when {
                late   -> R.color.yt_red
                missed -> R.color.onboarding_ink_3
                else   -> R.color.orange
            }
        )

        // Without a start time the date badge is hidden and its text is left untouched.
        binding!!.layoutDateBadge.isGone = startMs == null
        if (startMs != null) {
            val (day, month) = ScheduleFormatter.dayAndMonth(startMs)
            binding!!.tvBadgeDay.text   = day
            binding!!.tvBadgeMonth.text = month
            binding!!.tvBadgeMonth.setTextColor(accent)
        }

        binding!!.tvLateChip.isGone = !late

        val statusWhen = ScheduleFormatter.scheduleStatus(requireContext(), now, startMs)
        binding!!.tvWhen.isGone = statusWhen == null
        binding!!.tvWhen.text = statusWhen?.let { ScheduleFormatter.highlightPrefix(accent, it) }

        // Whether the button shows depends on time and the status argument. Whether it looks
        // active depends only on the start and now, so a visible button can still use the early
        // styling.
        val showGoLive = LayoutEndStreamBinding.canGoLive(
            now, startMs, getArgs().getString(ARG_STATUS)
        )
        binding!!.btnGoLive.isGone = !showGoLive
        val active = LayoutEndStreamBinding.isGoLiveWindow(startMs, now)
        binding!!.btnGoLive.setBackgroundResource(
            if (active) R.drawable.bg_yt_btn_go else R.drawable.bg_upcoming_btn_outline
        )
        binding!!.viewGoDot.setBackgroundResource(
            if (active) R.drawable.bg_yt_dot_white else R.drawable.bg_upcoming_dot_orange
        )
        binding!!.tvGoLive.setText(
            if (active) R.string.sched_go_live else R.string.sched_go_live_early
        )
        binding!!.tvGoLive.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (active) android.R.color.white else R.color.orange
            )
        )
    }

    /**
     * With no arguments, every getter reads from an empty bundle and returns null or the given
     * default.
     */
    private fun getArgs() = arguments ?: Bundle.EMPTY

    internal fun getWatchUrl(): String? {
        val id = getArgs().getString(ARG_ID) ?: return null
        return "https://youtu.be/".plus(id)
    }

    /**
     * Returns null when the id is missing, no record is stored, or the stored JSON fails to parse.
     */
    private fun loadScheduledBroadcast(): ScheduledBroadcast? {
        val id = getArgs().getString(ARG_ID) ?: return null
        val raw = requireContext().applicationContext
            .getSharedPreferences("scheduled_broadcasts", Context.MODE_PRIVATE)
            .getString(id, null) ?: return null
        return runCatching { ScheduledBroadcast.fromJson(JSONObject(raw)) }.getOrNull()
    }

    fun sendAction(action: String) {
        // The result is set on the activity's fragment manager, not this fragment's parent, so a
        // listener registered there receives it. The id value is null when the arguments have no
        // id.
        requireActivity().supportFragmentManager.setFragmentResult(
            "VIDEO_LIVE_ACTION_REQUEST_KEY",
            bundleOf(
                "ACTION_KEY" to action,
                ARG_BROADCAST_ID to getArgs().getString(ARG_ID)
            )
        )
        dismissAllowingStateLoss()
    }

    companion object {
        /** The actions the sheet reports under "ACTION_KEY". */
        const val ACTION_COPY_LINK = "COPY_LINK"
        const val ACTION_GO_LIVE = "GO_LIVE"
        const val ACTION_SHARE = "SHARE"
        const val ACTION_DELETE = "DELETE"
        const val ACTION_REVIEW_BROADCASTS = "REVIEW_BROADCASTS"
        /**
         * Public because it is the key that listeners read from the result bundle. The private
         * ARG_ keys below are only read from this sheet's arguments.
         */
        const val ARG_BROADCAST_ID = "broadcast_id"
        private const val ARG_ID = "id"
        private const val ARG_TITLE = "title"
        private const val ARG_THUMB = "thumb"
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_PRIVACY = "privacy"
        private const val ARG_START_MS = "start_ms"
        private const val ARG_STATUS = "status"
    }
}
