/*
 * Builds the views and texts for a live-stream dashboard: notice banners, alert lines, tool tiles
 * and their state, avatar rows and a chat reply box. The object holds no state apart from a fixed
 * colour table; every view comes from the given DashViewFactory and every string from
 * LiveBannerListener.getString. A tile is made once by createToolTile and then refreshed by
 * updateTile from a DashData snapshot. The chat box routes its send button to submitChatInput and
 * gives the keyboard action to an EditorActionListener.
 */
package app.dashboard

import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.services.LiveBannerListener

object DashboardUi {
    /**
     * A notice for the dashboard's banner area: [icon] tinted [accent] beside [title] and
     * [message], over a rounded card of [background], with [action] (a button or a row of them)
     * under it.
     */
    @JvmStatic
    fun buildNoticeBanner(kit: DashViewFactory, icon: Int, accent: Int, background: Int, title: String, message: String, action: View): LinearLayout =
        kit.createPaddedColumn(10).apply {
            // setPadding replaces any padding the column was created with, giving 14 dp on every
            // side.
            setPadding(kit.dpToPx(14), kit.dpToPx(14), kit.dpToPx(14), kit.dpToPx(14))
            // Inside apply, a bare `background` resolves to the Int parameter, so `this.` is
            // needed to set the View property. The parameter goes in as createRoundedDrawable's
            // third argument, while the first argument is fixed.
            this.background = kit.createRoundedDrawable(0xFF17121C.toInt(), 16, background, 1)
            // A clickable view consumes the touches it receives, so taps on the card do not fall
            // through to views beneath it.
            isClickable = true
            addView(kit.createHorizontalRow(10).apply {
                addView(kit.createIcon(icon, accent, 22))
                // The title gets weightedParams so it shares the row with the 22 dp icon; it is
                // bold and capped at two lines.
                addView(kit.createTextView(14f, 0xFFF3EEF5.toInt(), bold = true, maxLines = 2).apply { text = title }, kit.weightedParams())
            }, DashViewFactory.fullWidthParams())
            addView(kit.createTextView(12.5f, 0xFFB1A6B8.toInt(), maxLines = 6).apply { text = message }, DashViewFactory.fullWidthParams())
            // The action is added last, so it sits under the message. Like any addView child, it
            // must not already have a parent, or Android throws IllegalStateException.
            addView(action, DashViewFactory.fullWidthParams())
        }

    // Avatar chip colours, picked by the hash of the user name
    @JvmField
    val chipColors = intArrayOf(
        0xFFBF94FF.toInt(), 0xFF3BA0FF.toInt(), 0xFF2EBD6B.toInt(),
        0xFFFF2D78.toInt(), 0xFFFFB02E.toInt(), 0xFF2ED1C6.toInt()
    )

    /**
     * Bolds the user name and appends a space and a localized verb. The when is used as a value
     * and has no else, so it must cover every Kind; gift subs and gift memberships share one
     * string, and super chats and stickers share another.
     */
    @JvmStatic
    fun buildAlertText(nav: LiveBannerListener, a: StreamAlert): SpannableStringBuilder {
        val verb = nav.getString(
            when (a.kind) {
                StreamAlert.Kind.FOLLOW -> R.string.dash_alert_follow
                StreamAlert.Kind.SUB -> R.string.dash_alert_sub
                StreamAlert.Kind.GIFT_SUB, StreamAlert.Kind.GIFT_MEMBERSHIP -> R.string.dash_alert_gift
                StreamAlert.Kind.BITS -> R.string.dash_alert_bits
                StreamAlert.Kind.RAID -> R.string.dash_alert_raid
                StreamAlert.Kind.SUPER_CHAT, StreamAlert.Kind.SUPER_STICKER -> R.string.dash_alert_superchat
                StreamAlert.Kind.MEMBER -> R.string.dash_alert_member
            }
        )
        return SpannableStringBuilder(a.userName).apply {
            // The bold span covers only the name's own characters, for example indices 0 to 5 for
            // a five-character name.
            setSpan(StyleSpan(Typeface.BOLD), 0, a.userName.length, 0)
            append(" ").append(verb)
        }
    }

    /**
     * Sets each tool's tile tone and second line, and for MIC and CAMERA its icon. TEXT, IMAGE,
     * MARK, SHARE, HEALTH and SETTINGS fall to the else branch: OFF with no second line.
     */
    @JvmStatic
    fun updateTile(nav: LiveBannerListener, tool: ChatActionRequest, tile: DashTile, data: DashData) {
        // These two strings are looked up once, before the when, and shared by several branches.
        val on = nav.getString(R.string.dash_on)
        val off = nav.getString(R.string.dash_off)
        when (tool) {
            ChatActionRequest.MIC -> {
                // The mic icon swaps on muted, and the second line reads the muted string instead
                // of the on string.
                tile.icon.setImageResource(
                    if (data.muted) R.drawable.ic_dash_mic_off else R.drawable.ic_dash_mic
                )
                tile.setState(
                    tone = if (data.muted) Tone.OFF else Tone.ON,
                    second = if (data.muted) nav.getString(R.string.dash_muted) else on
                )
            }

            ChatActionRequest.CAMERA -> {
                tile.icon.setImageResource(
                    if (data.cameraOn) R.drawable.ic_dash_videocam else R.drawable.ic_dash_videocam_off
                )
                tile.setState(
                    tone = if (data.cameraOn) Tone.ON else Tone.OFF,
                    second = if (data.cameraOn) on else off
                )
            }

            // The chat tile keeps its icon; any mode other than OFF counts as ON, and the label
            // comes from chatModeLabel.
            ChatActionRequest.CHAT -> {
                val mode = data.chatMode
                tile.setState(
                    tone = if (mode == ChatMode.OFF) Tone.OFF else Tone.ON,
                    second = chatModeLabel(nav, mode)
                )
            }

            // Order matters: with zero overlays the tile is OFF with no second line, whatever
            // overlaysShown holds. With 3 overlays and 0 shown it reads the hidden string; with 2
            // of 3 shown it is ON and 2 is formatted into the shown string.
            ChatActionRequest.OVERLAYS -> when {
                data.overlayCount == 0 -> tile.setState(Tone.OFF, second = null)
                data.overlaysShown == 0 -> tile.setState(
                    Tone.OFF, second = nav.getString(R.string.dash_overlays_hidden)
                )

                else -> tile.setState(
                    Tone.ON,
                    second = nav.getString(R.string.dash_overlays_shown, data.overlaysShown)
                )
            }

            // Any non-null title, even an empty one, turns the tile ON and becomes the second
            // line; null gives OFF with the off label.
            ChatActionRequest.MUSIC -> tile.setState(
                tone = if (data.musicTitle != null) Tone.ON else Tone.OFF,
                second = data.musicTitle ?: off
            )

            // A lock takes priority over a voice label and is the only case that sets the badge.
            ChatActionRequest.VOICE -> when {
                data.voiceLocked -> tile.setState(
                    Tone.OFF, second = nav.getString(R.string.dash_locked), badge = true
                )

                data.voiceLabel != null -> tile.setState(Tone.ON, second = data.voiceLabel)
                else -> tile.setState(Tone.OFF, second = off)
            }

            // Only Scene.BREAK counts, and it uses Tone.COVER rather than ON; otherwise there is
            // no second line.
            ChatActionRequest.BREAK -> {
                val onBreak = data.scene == Scene.BREAK
                tile.setState(
                    tone = if (onBreak) Tone.COVER else Tone.OFF,
                    second = if (onBreak) nav.getString(R.string.dash_break_on) else null
                )
            }

            else -> tile.setState(Tone.OFF, second = null)
        }
    }

    @JvmStatic
    fun createAvatarRow(kit: DashViewFactory, name: String?, rightText: String?, maxLines: Int
    ): LinearLayout {
        // A null name becomes empty, and surrounding spaces are trimmed, so the colour, initial
        // and bold text all use the same string.
        val display = name?.trim().orEmpty()
        // Masking with Int.MAX_VALUE clears the sign bit, so the index is never negative. A hash
        // of -7 becomes 2147483641, and 2147483641 % 6 = 1. A given name always maps to the same
        // colour.
        val chipColor = chipColors[(display.hashCode() and Int.MAX_VALUE) % chipColors.size]

        return kit.createHorizontalRow(6).apply {
            gravity = Gravity.TOP

            val chip = kit.createTextView(9f, Color.WHITE, maxLines = 0).apply {
                // The initial is the first character in upper case; an empty name shows a middle
                // dot instead.
                text = display.firstOrNull()?.uppercaseChar()?.toString() ?: "·"
                gravity = Gravity.CENTER
                // A 99 dp radius is far above half of the 16 dp chip.
                background = kit.createRoundedDrawable(chipColor, radiusDp = 99)
            }
            // With the row's TOP gravity, the chip stays beside the first line of a multi-line
            // body, 1 dp down.
            addView(
                chip,
                LinearLayout.LayoutParams(kit.dpToPx(16), kit.dpToPx(16)).apply { topMargin = kit.dpToPx(1) }
            )

            val body = kit.createTextView(12f, 0xFFF3EEF5.toInt(), maxLines = maxLines).apply {
                text = SpannableStringBuilder().apply {
                    if (display.isNotEmpty()) {
                        append(display)
                        // Each channel moves halfway to white. For 0xFF3BA0FF, red 59 becomes
                        // (59+255)/2 = 157, green 160 becomes 207, and blue stays 255.
                        setSpan(
                            ForegroundColorSpan(
                                Color.rgb(
                                    (Color.red(chipColor) + 255) / 2,
                                    (Color.green(chipColor) + 255) / 2,
                                    (Color.blue(chipColor) + 255) / 2
                                )
                            ),
                            0, display.length, 0
                        )
                        setSpan(StyleSpan(Typeface.BOLD), 0, display.length, 0)
                        // The two spaces are added only after a name, so text without a name has
                        // no leading gap.
                        append("  ")
                    }
                    // A null rightText adds nothing.
                    append(rightText.orEmpty())
                }
                setLineSpacing(0f, 1.15f)
            }
            addView(body, kit.weightedParams())
        }
    }

    @JvmStatic
    fun chatModeLabel(nav: LiveBannerListener, mode: ChatMode): String =
        when (mode) {
            // OFF reuses the general off string that updateTile also shows.
            ChatMode.OFF -> nav.getString(R.string.dash_off)
            ChatMode.COMPACT -> nav.getString(R.string.dash_chat_mode_compact)
            ChatMode.WINDOW -> nav.getString(R.string.dash_chat_mode_window)
        }

    @JvmStatic
    fun healthIssueText(nav: LiveBannerListener, issue: ConnectionState, data: DashData): String =
        when (issue) {
            ConnectionState.STREAM_DOWN -> nav.getString(R.string.dash_h_offline)
            ConnectionState.HOT -> nav.getString(R.string.dash_h_hot)
            // The battery percentage is formatted into the string.
            ConnectionState.BATTERY -> nav.getString(R.string.dash_h_battery, data.device.batteryPct)
            ConnectionState.LINK -> {
                val resolution = data.network.resolution
                // isNotBlank also rejects a resolution made only of spaces, which falls back to
                // the plain network text.
                if (resolution.isNotBlank()) {
                    nav.getString(R.string.dash_h_network, resolution)
                } else {
                    nav.getString(R.string.dash_h_network_plain)
                }
            }
        }

    @JvmStatic
    fun healthIssueIcon(issue: ConnectionState): Int =
        when (issue) {
            // A stream that is down and a bad link share the signal icon.
            ConnectionState.STREAM_DOWN,
            ConnectionState.LINK -> R.drawable.ic_dash_signal

            ConnectionState.HOT -> R.drawable.ic_dash_thermo
            ConnectionState.BATTERY -> R.drawable.ic_dash_battery
        }

    @JvmStatic
    fun createChatInput(kit: DashViewFactory, nav: LiveBannerListener, field: EditText, onSend: (String) -> Unit
    ): LinearLayout {
        val context = kit.context
        field.hint = nav.getString(R.string.dash_reply_hint)
        field.setHintTextColor(0xFF7D7286.toInt())
        field.setTextColor(0xFFF3EEF5.toInt())
        field.textSize = 12.5f
        // Dropping the default background removes its underline; the row's rounded background
        // provides the look instead, and padding is set explicitly below.
        field.background = null
        field.isSingleLine = true
        // IME_FLAG_NO_EXTRACT_UI stops the full-screen extract editor from covering the dashboard
        // in landscape.
        field.imeOptions = EditorInfo.IME_ACTION_SEND or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        field.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        field.setPadding(0, kit.dpToPx(6), 0, kit.dpToPx(6))
        field.setOnEditorActionListener(EditorActionListener(field, onSend, 0))
        // When the field gains focus, nav.dismiss() is called.
        field.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) nav.dismiss()
        }

        return kit.createHorizontalRow(6).apply {
            setPadding(kit.dpToPx(10), kit.dpToPx(2), kit.dpToPx(4), kit.dpToPx(2))
            background = kit.createRoundedDrawable(0xFF2D2634.toInt(), radiusDp = 10)
            addView(field, kit.weightedParams())

            val sendBtn = FrameLayout(context).apply {
                // The button has no text, so the content description is what accessibility
                // services read.
                contentDescription = nav.getString(R.string.dash_send)
                background = kit.createRipple(kit.createRoundedDrawable(0xFFFF6A00.toInt(), radiusDp = 8), radiusDp = 8)
                addView(
                    kit.createIcon(R.drawable.ic_dash_send, 0xFFFFFFFF.toInt(), 15),
                    FrameLayout.LayoutParams(kit.dpToPx(15), kit.dpToPx(15), Gravity.CENTER)
                )
                isClickable = true
                setOnClickListener { submitChatInput(field, onSend) }
            }
            // The button is a fixed 30 dp square, while the field takes the weighted remaining
            // width.
            addView(sendBtn, LinearLayout.LayoutParams(kit.dpToPx(30), kit.dpToPx(30)))
        }
    }

    @JvmStatic
    fun submitChatInput(field: EditText, onSend: (String) -> Unit) {
        // A null text becomes empty, and the text is trimmed, so "  hi  " is sent as "hi".
        val text = field.text?.toString()?.trim().orEmpty()
        // Blank input sends nothing and leaves the field and its focus unchanged.
        if (text.isEmpty()) return
        // onSend runs before the field is cleared, so if it throws, the typed text remains.
        onSend(text)
        field.setText("")
        field.clearFocus()
    }

    @JvmStatic
    fun createToolTile(kit: DashViewFactory, nav: LiveBannerListener, tool: ChatActionRequest): DashTile {
        // The when is used as a value with no else, so it must list every ChatActionRequest.
        // CAMERA starts with the off icon until updateTile sets the real state.
        val (icon, label) = when (tool) {
            ChatActionRequest.MIC -> R.drawable.ic_dash_mic to R.string.dash_tool_mic
            ChatActionRequest.CAMERA -> R.drawable.ic_dash_videocam_off to R.string.dash_tool_camera
            ChatActionRequest.CHAT -> R.drawable.ic_dash_chat to R.string.dash_tool_chat
            ChatActionRequest.OVERLAYS -> R.drawable.ic_dash_layers to R.string.dash_tool_overlays
            ChatActionRequest.MUSIC -> R.drawable.ic_dash_music to R.string.dash_tool_music
            ChatActionRequest.VOICE -> R.drawable.ic_dash_voice to R.string.dash_tool_voice
            ChatActionRequest.TEXT -> R.drawable.ic_dash_title to R.string.dash_tool_text
            ChatActionRequest.IMAGE -> R.drawable.ic_dash_image to R.string.dash_tool_image
            ChatActionRequest.MARK -> R.drawable.ic_dash_bookmark to R.string.dash_tool_mark
            ChatActionRequest.SHARE -> R.drawable.ic_dash_share to R.string.dash_tool_share
            ChatActionRequest.BREAK -> R.drawable.ic_dash_coffee to R.string.dash_tool_break
            ChatActionRequest.HEALTH -> R.drawable.ic_dash_health to R.string.dash_tool_health
            ChatActionRequest.SETTINGS -> R.drawable.ic_dash_tune to R.string.dash_tool_settings
        }

        // The tile's tone and second line stay unset until updateTile is called.
        return DashTile(kit, icon, nav.getString(label))
    }
}
