/*
 * Drives the live-player card for one picked video file and moves it between a pre-load, a loaded
 * and an ending state. bindVideo, setEnding and setReplayMode change the shared state (loaded,
 * ending, replaying, selectedVideo and the public flags), then call updateVisibility or
 * updateEndHint, which redraw the views from that state. updateProgress turns playback seconds
 * into a countdown, and the click listeners wired in init call back into setReplayMode.
 */
package app.background

import android.content.Context
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.background.ControlClickListener.Companion.KIND_ENDING
import app.background.ControlClickListener.Companion.KIND_GIFT
import app.background.ControlClickListener.Companion.KIND_REPLAY
import app.binding.LivePlayerBinding
import app.tasks3.LayoutListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import com.bumptech.glide.Glide

class VideoFileCardBinder(
    val binding: LivePlayerBinding,
    private val platformName: String,
    private val pillarbox: Boolean,
) {

    /**
     * Set true only by bindVideo and never reset in this class; it hides the top panel and
     * saved-videos list and shows the top bar.
     */
    private var loaded = false
    private var ending = false
    /**
     * Only setReplayMode writes it, and it can become true only while endOptionEnabled is true.
     */
    var replaying = false
        private set
    /**
     * Read only by the update methods, so a change shows nothing until updateVisibility or
     * setReplayMode next runs.
     */
    var hasSavedVideos = false
    /**
     * When false, replay stays off and the side panel stays hidden.
     */
    var endOptionEnabled = true
    var selectedVideo: FileFacts? = null

    /** Set while app.background's loadVideoFile reads a picked file; it clears it when the read fails with no file shown. */
    var isLoading = false

    /**
     * Subtitle turns replay off, title turns it on, and the time text turns it on and also hides
     * the gift panel.
     */
    init {
        binding.subtitleText.setOnClickListener(ControlClickListener(this, KIND_ENDING))
        binding.titleText.setOnClickListener(ControlClickListener(this, KIND_REPLAY))
        binding.timeText.setOnClickListener(ControlClickListener(this, KIND_GIFT))
        setReplayMode(false)
        binding.actionBar.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(this, 1))
        updateVisibility()
    }

    fun bindUser(user: UserModel?, def: Int, name: Boolean) {
        val tView = binding.infoTextThree
        val iView = binding.iconImageOne
        val value = displayName(user, name)
        tView.text = value
        // avatarUrl is used, or profileUrl when avatarUrl is null; def serves as both placeholder
        // and error image.
        val avatarUrl = user?.avatarUrl ?: user?.profileUrl
        Glide.with(iView)
            .load(avatarUrl)
            .placeholder(def)
            .error(def)
            .circleCrop()
            .into(iView)
    }

    fun createChip(backgroundRes: Int, textColorRes: Int, label: String): TextView {
        val chip = TextView(context)
        chip.text = label
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        chip.setTextColor(ContextCompat.getColor(chip.context, textColorRes))
        chip.background = ContextCompat.getDrawable(chip.context, backgroundRes)
        val metrics = context.resources.displayMetrics
        // Padding is given in dp and scaled by density: at density 2.0 a chip gets 16 px on each
        // side and 6 px top and bottom.
        val paddingHorizontal = (8 * metrics.density).toInt()
        val paddingVertical = (3 * metrics.density).toInt()
        chip.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        return chip
    }

    /**
     * A null user or blank user name gives platformName alone; with name true the user name alone;
     * otherwise both, e.g. platform "Live" and user "u1" give "Live · u1".
     */
    fun displayName(user: UserModel?, name: Boolean): String {
        val value = user?.userName?.takeIf { it.isNotBlank() }
        if (value == null) {
            return platformName
        }
        if (name) {
            return value
        }
        return "$platformName$SEPARATOR_MIDDOT$value"
    }

    val context: Context
        get() {
            return binding.rootLayout.context
        }

    /**
     * Every call hides the gift panel and swaps the button background; the chat input layout runs
     * last because its button sizing reads the new ending value.
     */
    fun setEnding(value: Boolean) {
        ending = value
        binding.giftPanel.visibility = View.GONE
        binding.primaryButton.background = if (value) {
            ContextCompat.getDrawable(context, R.drawable.bg_vfl_btn_end)
        } else {
            ContextCompat.getDrawable(context, R.drawable.bg_btn_go_live_video)
        }
        updateVisibility()
        updateChatInputLayout()
    }

    fun updateProgress(positionSec: Long, durationSec: Long) {
        // Clamped at zero, so a position past the duration counts as nothing left.
        val remain = (durationSec - positionSec).coerceAtLeast(0L)
        binding.infoTextFourteen.text = " / ${DateUtils.formatElapsedTime(durationSec)}"
        val remainMsg = context.getString(
            if (replaying) R.string.vfl_remaining_replay else R.string.vfl_remaining_stop,
            DateUtils.formatElapsedTime(remain)
        )
        binding.infoTextEleven.text = remainMsg
        // Needs ending on, replay off, a known duration and 1 to 10 seconds left: at position 95
        // of 100 s remain is 5 and the panel shows; at 0 or 11 it hides.
        val showFinish = !replaying && ending && durationSec > 0 && remain in 1..10
        if (showFinish) {
            binding.infoTextFive.text =
                context.getString(R.string.vfl_ending_title, remain.toInt())
        }
        binding.giftPanel.visibility = if (showFinish) View.VISIBLE else View.GONE
    }

    fun updateVisibility() {
        binding.topPanel.visibility = if (loaded || ending) View.GONE else View.VISIBLE
        binding.infoTextTwelve.visibility =
            if (loaded || ending || !hasSavedVideos) View.GONE else View.VISIBLE
        // The list follows its label, so it shows only before loading, outside the ending state,
        // and when saved videos exist.
        binding.listView.visibility =
            if (binding.infoTextTwelve.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.topBar.visibility = if (loaded) View.VISIBLE else View.GONE
        binding.avatarImage.visibility = if (ending) View.GONE else View.VISIBLE
        binding.bottomBar.visibility = if (ending) View.GONE else View.VISIBLE
        binding.infoTextOne.visibility = if (ending) View.GONE else View.VISIBLE
        binding.tagFlow.visibility = if (ending) View.GONE else View.VISIBLE
        binding.iconImageTwo.visibility = if (ending || !loaded) View.GONE else View.VISIBLE
        binding.menuBar.visibility = if (ending) View.VISIBLE else View.GONE
        binding.sidePanel.visibility =
            if (loaded && !ending && endOptionEnabled) View.VISIBLE else View.GONE
        // In ending state it shows the viewers text; otherwise the portrait tag text is set but
        // shown only for a landscape selected video.
        binding.infoTextFifteen.visibility = when {
            ending -> View.VISIBLE
            selectedVideo?.isLandscape() == true -> View.VISIBLE
            else -> View.GONE
        }
        binding.infoTextFifteen.setText(
            if (ending) {
                R.string.vfl_viewers_see
            } else {
                R.string.vfl_portrait_tag
            }
        )
        binding.infoTextSeven.visibility = if (ending) View.GONE else View.VISIBLE
    }

    /**
     * The stop hint carries the formatted duration only when it is above zero; with no video or a
     * zero duration the unknown-duration hint is used.
     */
    fun updateEndHint() {
        val video = selectedVideo
        val durationSec = video?.durationSec ?: 0L
        binding.infoTextFour.text = if (replaying) {
            context.getString(R.string.vfl_end_hint_replay)
        } else if (durationSec > 0) {
            context.getString(R.string.vfl_end_hint_stop, DateUtils.formatElapsedTime(durationSec))
        } else {
            context.getString(R.string.vfl_end_hint_stop_unknown)
        }
    }

    fun updatePlayIcon(playing: Boolean) {
        binding.iconImageTwo.setImageResource(
            if (playing) {
                R.drawable.ic_vfl_pause
            } else {
                R.drawable.ic_vfl_play
            }
        )
    }

    /**
     * Requests made while endOptionEnabled is false end with replay off; the two toggles' selected
     * states always stay opposite.
     */
    fun setReplayMode(value: Boolean) {
        replaying = value && endOptionEnabled
        binding.subtitleText.isSelected = !replaying
        binding.titleText.isSelected = replaying
        updateEndHint()
    }

    fun bindVideo(name: String, meta: String, video: FileFacts?) {
        loaded = true
        selectedVideo = video
        binding.infoTextSeven.text = name
        binding.infoTextSix.text = meta
        val params = binding.videoFrame.layoutParams as ConstraintLayout.LayoutParams
        // Landscape gets a square frame and others 16:9; the leading H makes the height the side
        // computed from the width.
        params.dimensionRatio = if (video?.isLandscape() == true) {
            "H,1:1"
        } else {
            "H,16:9"
        }
        binding.videoFrame.layoutParams = params
        val flow = binding.tagFlow
        // Chips are rebuilt each call from meta split on the middot, e.g. "MP4 · 1.2 GB" gives
        // "MP4" and "1.2 GB"; empty pieces are dropped.
        flow.removeAllViews()
        val tags = meta.split(SEPARATOR_MIDDOT).map { it.trim() }.filter { it.isNotEmpty() }
        tags.forEach { tag ->
            flow.addView(
                createChip(
                    R.drawable.bg_vfl_chip,
                    android.R.color.white,
                    tag
                )
            )
        }
        // Resolution label from the shorter side, e.g. "720p"
        val compat: Any = if (video != null) {
            // A needed downscale takes precedence over the resolution label.
            if (video.needsDownscale) {
                DownscaleMarker
            } else {
                val rotated = video.rotated
                // A 1280 by 720 video gives 720; a zero or negative shorter side yields
                // NoLabelMarker instead.
                val shortSide = minOf(
                    if (rotated) video.height else video.width,
                    if (!rotated) video.height else video.width
                )
                val resolution = if (shortSide > 0) "${shortSide}p" else null
                if (resolution != null) LabelOk(resolution) else NoLabelMarker
            }
        } else {
            NoLabelMarker
        }
        // Adds at most one compatibility chip: an ok chip with the label, a downscale warning, or
        // nothing.
        when (compat) {
            is LabelOk -> flow.addView(
                createChip(
                    R.drawable.bg_vfl_chip_ok,
                    R.color.vfl_ok_text,
                    context.getString(R.string.vfl_compat_ok, compat.label)
                )
            )

            DownscaleMarker -> flow.addView(
                createChip(
                    R.drawable.bg_vfl_chip_warn,
                    R.color.vfl_warn_text,
                    context.getString(R.string.vfl_compat_downscale)
                )
            )

            NoLabelMarker -> Unit

            else -> throw NoWhenBranchMatchedException()
        }
        // Needs a positive width, so zero width suppresses the warning even when the duration is
        // zero.
        if (video != null && video.width > 0 && video.durationSec < 1) {
            flow.addView(
                createChip(
                    R.drawable.bg_vfl_chip_warn,
                    R.color.vfl_warn_text,
                    context.getString(R.string.vfl_too_short)
                )
            )
        }
        // The pillarbox warning needs both the constructor flag and a landscape video.
        if (pillarbox && video?.isLandscape() == true) {
            flow.addView(
                createChip(
                    R.drawable.bg_vfl_chip_warn,
                    R.color.vfl_warn_text,
                    context.getString(R.string.vfl_pillarbox, platformName)
                )
            )
        }
        updateEndHint()
        updateVisibility()
    }

    fun updateChatInputLayout() {
        val nameView = binding.nameText
        val button = binding.primaryButton
        val chatInput = binding.overlayFrame
        // The chat input's visibility follows nameText and is written only when the two differ.
        val shown = nameView.visibility == View.VISIBLE
        if (chatInput.visibility == View.VISIBLE != shown) {
            chatInput.visibility = if (shown) View.VISIBLE else View.GONE
        }
        val p = button.layoutParams as LinearLayout.LayoutParams
        // In ending state with the name shown, the button wraps its content with no weight;
        // otherwise weight 1 and width 0 let it share the row by weight.
        val weight = if (ending && shown) 0f else 1f
        val width = if (ending && shown) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            0
        }
        if (p.weight != weight || p.width != width) {
            p.weight = weight
            p.width = width
            button.layoutParams = p
        }
    }

    companion object {
        /**
         * The spaced middot both joins display names and splits the meta string into tags.
         */
        private const val SEPARATOR_MIDDOT = " \u00b7 "
    }

}
