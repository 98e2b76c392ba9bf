/*
 * Builds and runs the live-quality overlay on the camera live screen: a throughput chip that can
 * offer a switch to Smooth, a health pill beside the timer, a nudge panel offering Auto, and a
 * details bottom sheet. The constructor inflates the views, inserts them with a barrier into the
 * root layout, constrains them, hides them and wires their clicks. Callers set score and monitor,
 * then call updateChip and updateHealth to refresh them. applySetting and acceptSmooth write the
 * setting to prefs, and applySetting also pushes the new plan to the monitor's tracker and
 * onPlanApplied. reset clears the per-live state.
 */
package app.live.jobs

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LiveQualityNudgeBinding
import app.binding.OverlayBinding
import app.binding.SummaryBinding
import app.binding.ToggleRowBinding
import app.bitrate.BroadcastStats
import app.proxy.InstallReferrerOwner
import app.streaming.SettingsStore
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.livequality.BitrateBarsView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import colors.ColorResolver
import jobs.CoroutineHandle
import analytics.Analytics
import app.live.jobs.QualityText
import app.live.stream.DispatchingFunction
import app.logging.OrgLog as Logger

internal class LiveQualityChip(
    val activity: CameraLiveActivity,
    private val root: ConstraintLayout,
    private val prefs: SettingsStore,
    private val abrEnabled: Boolean,
    anchors: InstallReferrerOwner,
    private val onPlanApplied: DispatchingFunction,
) {
    private val inflater = LayoutInflater.from(activity)
    private val chipBinding = OverlayBinding.inflate(inflater, root, false)
    private val dotBinding = ToggleRowBinding.inflate(inflater, root, false)
    private val panelBinding = LiveQualityNudgeBinding.inflate(inflater, root)

    /**
     * Set true in init; while false, updateChip keeps the chip hidden.
     */
    var chipReady = false

    /**
     * bindSheet and applySetting return without doing anything while this is null.
     */
    var monitor: QualityMonitor? = null
    /**
     * Last measured throughput, passed to throughputTier and QualityText.mbps; null hides the
     * chip.
     */
    var score: Int? = null
    private var sheet: BottomSheetDialog? = null
    private var sheetBinding: SummaryBinding? = null
    /**
     * Limits the "shown" analytics event to once per live, until reset clears it.
     */
    private var nudgeShown = false
    private var job: CoroutineHandle? = null

    init {
        chipReady = true

        // Position of the end-stream button among root's children, or null when it is absent, in
        // which case the views are appended at the end.
        val anchorIndex = root.indexOfChild(root.findViewById(R.id.pbEndStream)).takeIf { it >= 0 }
        // Incremented after each addView so the barrier and the three views keep their order and
        // stay ahead of the end-stream button in drawing order.
        var insertAt = anchorIndex ?: root.childCount

        // A TOP barrier follows the highest of the anchor views, so the portrait chip sits above
        // all of them.
        val barrier = Barrier(activity).apply {
            id = View.generateViewId()
            type = Barrier.TOP
            referencedIds = anchors.referencedIds as IntArray
        }
        // Converts dp to pixels; at density 2.75, 16dp gives 44px, and toInt truncates any
        // fraction.
        val density = activity.resources.displayMetrics.density

        // Generated ids let constraints and the audio wave refer to the inserted views.
        chipBinding.root.id = View.generateViewId()
        dotBinding.root.id = View.generateViewId()
        panelBinding.root.id = View.generateViewId()
        val barrierId = barrier.id

        // Three placements: fill the spaceQualityChip placeholder when it exists; in landscape,
        // centre vertically on btnGoLive and sit between the parent start and the button (bias 1
        // pushes it against the button); otherwise sit 12dp above the barrier, centred
        // horizontally.
        val chipLp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // Wrapped width still obeys the constraints, so long chip text cannot spill past the
            // margins.
            constrainedWidth = true
            when {
                root.findViewById<View?>(R.id.spaceQualityChip) != null -> {
                    startToStart = R.id.spaceQualityChip
                    endToEnd = R.id.spaceQualityChip
                    topToTop = R.id.spaceQualityChip
                    bottomToBottom = R.id.spaceQualityChip
                }
                activity.resources.configuration.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE -> {
                    topToTop = R.id.btnGoLive
                    bottomToBottom = R.id.btnGoLive
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToStart = R.id.btnGoLive
                    horizontalBias = 1f
                    val h = (16 * density).toInt()
                    marginStart = h
                    marginEnd = h
                }
                else -> {
                    bottomToTop = barrierId
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = (12 * density).toInt()
                    val h = (16 * density).toInt()
                    marginStart = h
                    marginEnd = h
                }
            }
        }
        // Places the pill just after the chronometer, vertically centred on it, with a 6dp gap.
        val timerLp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToEnd = R.id.chronometerTimer
            topToTop = R.id.chronometerTimer
            bottomToBottom = R.id.chronometerTimer
            marginStart = (6 * density).toInt()
        }
        // Spans the parent width less 12dp on each side, capped at 420dp, and sits 8dp above
        // layoutBottomPanel.
        val barPanelLp = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomToTop = R.id.layoutBottomPanel
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            matchConstraintMaxWidth = (420 * density).toInt()
            val h = (12 * density).toInt()
            marginStart = h
            marginEnd = h
            bottomMargin = (8 * density).toInt()
        }
        root.addView(barrier, insertAt++)
        root.addView(chipBinding.root, insertAt++, chipLp)
        root.addView(dotBinding.root, insertAt++, timerLp)
        root.addView(panelBinding.root, insertAt++, barPanelLp)
        // If the audio wave was chained to the chronometer, it is re-chained to the pill so the
        // pill sits between them. goneStartMargin keeps a 16dp gap while the pill is GONE.
        val dotId = dotBinding.root.id
        (root.findViewById<View?>(R.id.audioWavView)?.layoutParams
            as? ConstraintLayout.LayoutParams)?.let { wave ->
            if (wave.startToEnd == R.id.chronometerTimer) {
                wave.startToEnd = dotId
                wave.marginStart = (10 * density).toInt()
                wave.goneStartMargin = (16 * density).toInt()
                // Reassigning layoutParams makes the layout apply the changed constraints.
                root.requireViewById<View>(R.id.audioWavView).layoutParams = wave
            }
        }

        // All three views start hidden; updateChip, showNudge and the live start step reveal them.
        chipBinding.root.visibility = View.GONE
        dotBinding.root.visibility = View.GONE
        panelBinding.root.visibility = View.GONE


        // The chip's action and the chip itself accept the Smooth suggestion.
        chipBinding.action.setOnClickListener { acceptSmooth() }

        // setOnClickListener makes the view clickable, so the next line turns that off again.
        // updateChip enables it only while the offer is showing.
        chipBinding.root.setOnClickListener { acceptSmooth() }
        chipBinding.root.isClickable = false

        // Health pill opens the details sheet.
        dotBinding.root.setOnClickListener { showSheet() }
        // Dismissing only hides the panel; showNudge can show it again.
        panelBinding.notNow.setOnClickListener {
            trackAction("dismissed")
            panelBinding.root.visibility = View.GONE
        }
        // The panel is hidden and the event is logged even when applySetting returns early because
        // there is no monitor.
        panelBinding.switchToAuto.setOnClickListener {
            trackAction("accepted_auto")
            panelBinding.root.visibility = View.GONE
            applySetting(LiveQualitySetting(QualityMode.AUTO))
        }
    }

    /**
     * Inflates a fresh binding for each sheet and keeps it so applySetting can rebind it.
     * Dismissing the sheet clears both references, which stops later rebinding.
     */
    private fun showSheet() {
        val binding = SummaryBinding.inflate(inflater)
        sheetBinding = binding
        bindSheet(binding)
        sheet = BottomSheetDialog(activity).apply {
            setContentView(binding.root)
            setOnDismissListener {
                sheet = null
                sheetBinding = null
            }
            show()
        }
    }

    private fun trackAction(action: String) {
        // Prefers the mode the live started with, taken from the monitor's initial plan, and falls
        // back to the saved preference.
        val mode = monitor?.stats?.initialPlan?.setting?.mode ?: prefs.liveQuality.mode
        Analytics.logEvent(
            activity, "live_quality_nudge",
            "source" to "in_live",
            "action" to action,
            "live_quality_mode" to mode.key
        )
    }

    /** Chip text and pill colour from the last measured throughput. */
    fun updateChip() {
        val bound = score
        if (!chipReady || bound == null) {
            chipBinding.root.visibility = View.GONE
            return
        }
        // The plan is rebuilt from prefs on each call, so a setting just written by acceptSmooth
        // shows up right away.
        val plan = QualityPlanner.buildPlan(prefs.liveQuality, prefs.resolution, abrEnabled)
        val mode = plan.setting.mode
        val headroom = QualityPlanner.headroomKbps(plan)
        val tier = throughputTier(bound, plan)
        // An offer needs a non-GOOD tier and a mode other than Smooth. For example, WEAK in AUTO
        // offers; BAD in SMOOTH does not, though its text still shows the headroom.
        val offer = tier != ThroughputLevel.GOOD && mode != QualityMode.SMOOTH
        // Headroom is only passed when the tier is not GOOD. When this is null, the two-argument
        // form of the pill string is used.
        val offerType = if (tier == ThroughputLevel.GOOD) null else headroom

        val modeLabel = activity.getString(QualityText.modeTitle(mode))
        val mbps = QualityText.mbps(bound, activity)
        val text = offerType?.let {
            activity.getString(
                when (tier) {
                    ThroughputLevel.GOOD -> R.string.live_quality_pill_good
                    ThroughputLevel.WEAK -> R.string.live_quality_pill_weak
                    ThroughputLevel.BAD -> R.string.live_quality_pill_bad
                },
                modeLabel, mbps, QualityText.kbps(activity, it)
            )
        } ?: activity.getString(
            when (tier) {
                ThroughputLevel.GOOD -> R.string.live_quality_pill_good
                ThroughputLevel.WEAK -> R.string.live_quality_pill_weak
                ThroughputLevel.BAD -> R.string.live_quality_pill_bad
            },
            modeLabel, mbps
        )

        with(chipBinding) {
            status.text = text
            dot.backgroundTintList = ColorStateList.valueOf(
                ColorResolver.getColor(
                    activity, when (tier) {
                        ThroughputLevel.GOOD -> R.color.lq_dot_good
                        ThroughputLevel.WEAK -> R.color.lq_dot_warn
                        ThroughputLevel.BAD -> R.color.lq_dot_bad
                    }
                )
            )
            action.visibility = if (offer) View.VISIBLE else View.GONE
            root.isClickable = offer
            // Appends the action label so accessibility services announce the offer along with the
            // status.
            root.contentDescription = if (offer) "$text. ${action.text}" else text
            root.visibility = View.VISIBLE
        }

        if (offer && !nudgeShown) {
            nudgeShown = true
            Analytics.logEvent(
                activity, "live_quality_nudge",
                "source" to "pre_live",
                "action" to "shown",
                "live_quality_mode" to mode.key
            )
        }
    }

    fun updateHealth(health: HealthLevel) {
        val (color, labelRes) = when (health) {
            HealthLevel.GOOD -> R.color.lq_dot_good to R.string.live_quality_health_ok
            HealthLevel.WARN -> R.color.lq_dot_warn to R.string.live_quality_health_warn
            HealthLevel.BAD -> R.color.lq_dot_bad to R.string.live_quality_health_bad
        }
        with(dotBinding) {
            dot.backgroundTintList =
                ColorStateList.valueOf(ColorResolver.getColor(activity, color))
            label.setText(labelRes)
            root.contentDescription =
                activity.getString(R.string.live_quality_health_cd, activity.getString(labelRes))
        }
    }

    // region Sheet

    fun bindSheet(binding: SummaryBinding) {
        // Without a monitor the sheet is left unfilled.
        val stats = monitor?.stats ?: return
        val plan = stats.currentPlan
        val modeLabel = activity.getString(QualityText.modeTitle(plan.setting.mode))
        // Encoder currently running below 90% of the plan ceiling.
        val isTierChange = plan.abrEnabled &&
                BroadcastStats.bitrateKbps >= 1 &&
                BroadcastStats.bitrateKbps < (plan.range.maxKbps * 0.9).toInt()
        val headline = activity.getString(
            R.string.live_quality_sheet_on,
            modeLabel, plan.resolution
        )
        binding.ivSummaryArt.text = if (isTierChange)
            "$headline ${activity.getString(R.string.live_quality_sheet_lowered)}"
        else
            headline

        // Your connection
        binding.layoutSummaryChips.backgroundTintList = ColorStateList.valueOf(
            ColorResolver.getColor(
                activity, when (stats.bandwidthWindow.health) {
                    HealthLevel.GOOD -> R.color.lq_dot_good
                    HealthLevel.WARN -> R.color.lq_dot_warn
                    HealthLevel.BAD -> R.color.lq_dot_bad
                }
            )
        )

        binding.tvSummaryCategory.text = activity.getString(
            R.string.live_quality_mbps,
            QualityText.mbps(BroadcastStats.sentKbps, activity)
        )
        binding.scrollSummaryChips.text = activity.getString(
            R.string.live_quality_mbps,
            QualityText.mbps(plan.range.maxKbps, activity)
        )
        // Falls back to the target frame rate while no positive sent rate is reported.
        val fps = BroadcastStats.sentFps.takeIf { it > 0 } ?: BroadcastStats.targetFps
        binding.btnSummary.text = activity.getString(R.string.live_quality_fps_value, fps)
        binding.tvSummaryEdit.text = stats.bandwidthWindow.dropCount.toString()

        // Sparkline: recent samples and the plan ceiling as the scale.
        with(binding.tvSummaryTags as BitrateBarsView) {
            // kbpsHistory is read as a 60-slot ring, taking sampleCount entries that end just
            // before index lowSampleCount. The +60 keeps the index non-negative; for example,
            // lowSampleCount 5 and sampleCount 8 read slots 57, 58, 59 and then 0 to 4.
            values = (0 until stats.sampleCount).map {
                stats.kbpsHistory[(stats.lowSampleCount - stats.sampleCount + it + 60) % 60]
            }
            // At least 1, so the bars always get a positive scale.
            scale = plan.range.maxKbps.coerceAtLeast(1)
            invalidate()
        }
    }

    /**
     * Keeps the current resolution and swaps only the setting. Prefs, the tracker's plan and its
     * flags are all updated before onPlanApplied runs.
     */
    fun applySetting(setting: LiveQualitySetting) {
        val stats = monitor?.stats ?: return

        // Persist and feed the monitor, then update the session bitrate immediately.
        val plan = QualityPlanner.buildPlan(
            setting, stats.currentPlan.resolution, abrEnabled
        )
        prefs.setLiveQuality(setting)
        stats.currentPlan = plan
        stats.autoSwitchEnabled = true
        stats.upgradePending = true
        // An exception from the callback is only logged, so the snackbar and the sheet refresh
        // still run.
        try {
            onPlanApplied(plan)
        } catch (e: Exception) {
            Logger.e(e)
        }
        if (setting.mode == QualityMode.AUTO) {
            Snackbar.make(
                root, R.string.live_quality_switched_auto,
                Snackbar.LENGTH_SHORT
            ).show()
        }
        // Refreshes an open sheet so it shows the new plan.
        sheetBinding?.let { bindSheet(it) }
    }


    // endregion

    // region Nudge

    private fun acceptSmooth() {
        // The prior setting is kept for undo and for the analytics mode.
        val prior = prefs.liveQuality
        prefs.setLiveQuality(prior.copy(mode = QualityMode.SMOOTH))
        Analytics.logEvent(
            activity, "live_quality_nudge",
            "source" to "pre_live",
            "action" to "accepted",
            "live_quality_mode" to prior.mode.key
        )

        // Now that prefs hold Smooth, the rebuilt plan no longer offers, so the action hides and
        // the chip stops being clickable.
        updateChip()

        // Undo restores prefs only; the chip reflects it on the next updateChip call, and the
        // monitor's plan is never touched here.
        Snackbar.make(
            root, R.string.live_quality_switched_smooth,
            Snackbar.LENGTH_LONG
        )
            .setAction(R.string.live_quality_undo) { prefs.setLiveQuality(prior) }
            .show()
    }

    // endregion

    // region Live (the camera live's start step, app.live.ui2.CameraLiveTask step 2, and its monitor loop)

    /** The live's monitor (the start step hands it over), the same as [monitor]. */
    var liveMonitor: QualityMonitor?
        get() = monitor
        set(value) { monitor = value }

    /** The live ended: the monitor loop no longer updates the chip. */
    var isFinished = false

    /** The health pill beside the live timer (the start step shows it). */
    val binding: ToggleRowBinding get() = dotBinding

    fun setLevel(level: HealthLevel) = updateHealth(level)

    /** A new live: no rate measured yet (the chip hides), the offer counts as not shown, the nudge is hidden. */
    fun reset() {
        // Clearing score makes updateChip hide the chip until a new rate is set.
        score = null
        nudgeShown = false
        panelBinding.root.visibility = View.GONE
        updateChip()
    }

    /** The monitor's switch-to-Auto nudge is due (Tick.showNudge): the panel shows its two buttons. */
    fun showNudge() {
        panelBinding.root.visibility = View.VISIBLE
    }

    // endregion
}
