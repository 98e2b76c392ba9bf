/*
 * Drives the RTMP preset setup screen: render fills the server and key inputs from the saved
 * destination or the preset, wires the buttons, and re-runs refreshHints on every edit.
 * refreshHints calls parseInputs, which sorts each field's text into one result object, turns each
 * result into a TextScanner hint shown through applyHint, and enables save only for a valid server
 * with a plain key. The mutable locked, keyVisible, orientation and resolution fields hold the
 * screen state. After changing locked, call updateServerField, and after changing orientation or
 * resolution, call updateOptions, since neither refreshes by itself. setFields and
 * pasteFromClipboard write text back into the inputs, and that text then triggers the hint
 * refresh.
 */
package rtmp.preset

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import app.binding.RtmpPresetSetupBinding
import app.graphics.blend.ToastHelper
import androidx.core.widget.doAfterTextChanged
import colors.ColorResolver
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.rtmppreset.RtmpPresetSetupActivity
import java.util.concurrent.TimeUnit

/**
 * Поведение и отрисовка редактора пресета.
 */
class RtmpPresetEditor(
    val binding: RtmpPresetSetupBinding,
    val preset: RtmpPreset,
    saved: RtmpDestination?,
    firstId: Long,
    val selectPreset: (RtmpPreset) -> Unit,
) {
    /** The stored destination of this preset (null when none is saved) and the time the screen opened. */
    val state: RtmpDestination? = saved
    /**
     * Fixed at construction and used as the current time in milliseconds when the key hint counts
     * days since lastUsedAt, so the day text does not advance while the screen stays open.
     */
    val now: Long = firstId

    /** The setup screen the editor's layout was inflated for. */
    val activity: RtmpPresetSetupActivity get() = binding.root.context as RtmpPresetSetupActivity

    private val context = binding.content.context
    /**
     * Resolved once and inserted into the server hints that mention the platform.
     */
    private val presetName = context.getString(preset.nameRes)

    // Поле сервера заблокировано, если так задано в пресете.
    private var locked = preset.server.keyOnly

    /**
     * Starts hidden; only setKeyVisible changes it, and that method skips the work when the value
     * is unchanged.
     */
    var keyVisible = false
        private set
    /**
     * Falls back to the preset's default orientation and to "720p" when nothing is saved; changing
     * either value does not redraw until updateOptions runs.
     */
    var orientation = state?.orientation ?: preset.defaultOrientation
    var resolution = state?.resolution ?: "720p"

    companion object {
        /**
         * Exposed to Java as a plain static field; the "720p" fallback above is its middle entry.
         */
        @JvmField
        val QUALITY_PRESETS = listOf("1080p", "720p", "480p")
    }

    /** Показывает подсказку и кнопку действия под полем. */
    fun applyHint(hint: TextScanner, host: View, badge: TextView, action: TextView, fill: Boolean) {
        val text = hint.text
        // When fill is set (the server is locked), the locked background replaces the hint's own
        // background.
        host.setBackgroundResource(if (fill) R.drawable.bg_rtmp_field_locked else hint.backgroundRes)
        val act = hint.action
        badge.text = text
        // A null or empty hint text hides the badge completely rather than leaving an empty line.
        badge.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        badge.setTextColor(ColorResolver.getColor(context, hint.textColorRes))
        // A null action hides the button; the click listener is only replaced when an action
        // exists.
        action.visibility = if (act == null) View.GONE else View.VISIBLE
        if (act != null) {
            action.setText(act.first)
            // Runs the hint's action (kind 14 of app.effects.ActionClickListener2, which stays out).
            action.setOnClickListener { act.second() }
        }
    }

    /**
     * Fills the fields from the saved destination (else the preset's server), shows the options and
     * hints, and wires the controls: typing re-checks both fields, the server button pastes (or, while
     * the server is locked, unlocks it for editing), the eye shows/hides the key, save stores the
     * destination, and the option rows cycle orientation and resolution (ActionClickListener kinds).
     */
    fun render() {
        // Uses the saved URL first, then the preset's prefill, and finally an empty string so
        // setText never gets null.
        binding.serverInput.setText(state?.serverUrl ?: preset.server.prefillUrl.orEmpty())
        binding.keyInput.setText(state?.streamKey.orEmpty())
        binding.keyInput.typeface = Typeface.MONOSPACE
        // The text is set before the change listeners are attached below, so prefilling does not
        // trigger refreshHints; the single explicit call after it draws the first hints.
        updateServerField()
        updateOptions()
        refreshHints()
        binding.serverInput.doAfterTextChanged { refreshHints() }
        binding.keyInput.doAfterTextChanged { refreshHints() }
        binding.serverPaste.setOnClickListener {
            // While the server is locked, the first tap only unlocks it and moves focus to the
            // field; a later tap pastes into it, because TextFieldSetter mode 0 targets the server
            // input.
            if (locked) {
                locked = false
                updateServerField()
                binding.serverInput.requestFocus()
            } else {
                pasteFromClipboard(TextFieldSetter(binding, 0))
            }
        }
        // Each control gets an ActionClickListener holding this editor and a distinct kind number
        // from 1 to 4.
        binding.keyEye.setOnClickListener(ActionClickListener(this, 1))
        binding.btnSave.setOnClickListener(ActionClickListener(this, 2))
        binding.orientationValue.setOnClickListener(ActionClickListener(this, 3))
        binding.resolutionValue.setOnClickListener(ActionClickListener(this, 4))
    }

    // --- сервер (с замком) ------------------------------------------------------

    fun updateServerField() = with(binding) {
        // Locking disables the input, greys its text, shows the lock icon and relabels the button,
        // so every change to locked must be followed by this call.
        serverInput.isEnabled = !locked
        serverInput.setTextColor(ColorResolver.getColor(context, if (locked) R.color.rtmp_ink_3 else R.color.rtmp_ink))
        serverLock.isVisible = locked
        serverPaste.setText(if (locked) R.string.rtmp_change else R.string.rtmp_paste)
    }

    // --- парсинг ----------------------------------------------------------------

    /**
     * Распознаём поле сервера.
     */
    private fun parseServer(raw: String, platformHost: Regex?): AdvertisingIdManager {
        // Checks run in order, and the first match decides the result. A blank field comes first,
        // then text that splits into a server and stream with no known server, then whitespace,
        // then text without "://", and last a scheme and URL check.
        if (raw.isBlank()) return OrientationProperties
        RtmpUrlUtils.splitServerAndStream(raw, null)
            ?.let { return BothInOneServer(it.first, it.second) }

        if (RtmpUrlUtils.WHITESPACE in raw) return FlowCollectorWrapper
        if (!raw.contains("://")) {
            // Похоже на домен, но без схемы.
            if (RtmpUrlUtils.HOST_URL_PATTERN.matches(raw)) {
                // If the text has no slash, substringBefore returns the whole text. If
                // HOST_URL_PATTERN matches "live.host.tv/app", the host is "live.host.tv", which
                // has a dot and so counts as a missing scheme; a dotless word such as "abc123"
                // falls through to the looks-like-a-key result.
                val host = raw.substringBefore('/', raw)
                if ('.' in host) return AdvertisingIdProvider
            }
            return EglWindow
        }

        val scheme = raw.substringBefore("://").lowercase()
        if (scheme != "rtmp" && scheme != "rtmps") return ActionPayload
        val m = RtmpUrlUtils.RTMP_URL_PATTERN.find(raw) ?: return DeviceStats
        // The second group is read as the port. When it is empty or not numeric, port becomes null
        // and no range check applies. For example, ":70000" gives 70000, which is above 65535 and
        // so yields DeviceStats, as does ":0".
        val port = m.groupValues[2].ifEmpty { null }?.toIntOrNull()
        if (port != null && (port == 0 || port > 65535)) return DeviceStats
        // With no platform host pattern, the result carries null. Otherwise the first group only
        // has to contain a match somewhere, not match in full.
        return AdvertisingIdProviderPrimary(platformHost?.containsMatchIn(m.groupValues[1]))
    }

    /**
     * Распознаём поле ключа; сервер внутри ключа предложим отделить.
     */
    private fun parseKey(raw: String, knownServer: String?): Event2 {
        if (raw.isBlank()) return CacheManager
        // Unlike the server check, the split here receives the text the user already typed in the
        // server field.
        RtmpUrlUtils.splitServerAndStream(raw, knownServer)?.let { return BothInOneKey(it.first, it.second) }
        if (RtmpUrlUtils.WHITESPACE in raw) return FacebookRepository
        // Text with "://" but no split is treated as a URL pasted into the key field.
        if (raw.contains("://")) return Callback2
        return BroadcastStore
    }

    fun parseInputs(): Form {
        val serverRaw = binding.serverInput.text.toString()
        val keyRaw = binding.keyInput.text.toString()
        val platform = preset.server.hostPattern
        val server = parseServer(serverRaw, platform)
        // Непустой сервер передаём в разбор ключа.
        val knownServer = serverRaw.trim().takeIf { it.isNotEmpty() }
        val key = parseKey(keyRaw, knownServer)
        return Form(server, key)
    }

    // --- запись полей и вставка из буфера ---------------------------------------

    /**
     * Записать сервер и ключ, оба поля за раз.
     */
    fun setFields(server: String, key: String) {
        // Сервер под замком заменили другим — снимаем замок.
        if (locked && server != binding.serverInput.text.toString()) {
            locked = false
            updateServerField()
        }
        // Once render has attached its listeners, each setText triggers refreshHints, so hints run
        // twice, and the first pass pairs the new server with the old key.
        binding.serverInput.setText(server)
        binding.keyInput.setText(key)
    }

    /** Подпись кнопки действия вместе с самим действием. */
    fun hintAction(textRes: Int, action: () -> Unit): Pair<String, () -> Unit> =
        context.getString(textRes) to action

    /** Берёт обрезанный текст из буфера обмена; если он пуст — показывает тост. */
    fun pasteFromClipboard(onText: (String) -> Unit) {
        val activity: Context = activity
        // A missing clipboard service, an empty clip or whitespace-only text all end in the toast;
        // only the first clip item is read.
        val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clipText = manager?.primaryClip
            ?.takeIf { it.itemCount > 0 }
            ?.getItemAt(0)
            ?.coerceToText(activity)
            ?.toString()
        val text = clipText?.trim()
        if (!text.isNullOrEmpty()) {
            onText(text)
            return
        }
        ToastHelper.showToast(activity, activity.getString(R.string.rtmp_clipboard_empty))
    }

    // --- подсказки --------------------------------------------------------------

    /** Пересчитывает подсказки обоих полей и доступность кнопки сохранения. */
    fun refreshHints() {
        val form = parseInputs()
        val key = form.key
        val server = form.server
        // The swap action is built once and used by the server hint only when form.isComplete
        // holds; otherwise it is null and no button shows.
        val swapAction = hintAction(R.string.rtmp_hint_swap, SwapFieldsAction(this, 0)).takeIf { form.isComplete }

        val serverHint = when (server) {
            // A blank server gets the neutral background with no text, so applyHint hides the
            // badge.
            OrientationProperties -> TextScanner(R.drawable.bg_rtmp_field, null, R.color.rtmp_ink_3, null)
            is AdvertisingIdProviderPrimary -> if (locked) {
                TextScanner(
                    R.drawable.bg_rtmp_field,
                    context.getString(R.string.rtmp_hint_server_locked, presetName),
                    R.color.rtmp_ink_3,
                    null,
                )
            } else {
                // There are three cases: false means the host misses the preset's pattern
                // (warning), true means it matches (ok with the preset name), and null means the
                // preset has no pattern (a generic ok).
                when (server.matchesPlatform) {
                    false -> TextScanner(
                        R.drawable.bg_rtmp_field,
                        context.getString(R.string.rtmp_hint_server_other_host, presetName),
                        R.color.rtmp_warn,
                        null,
                    )
                    true -> TextScanner(
                        R.drawable.bg_rtmp_field_ok,
                        context.getString(R.string.rtmp_hint_server_ok_platform, presetName),
                        R.color.rtmp_ok,
                        null,
                    )
                    null -> TextScanner(
                        R.drawable.bg_rtmp_field_ok,
                        context.getString(R.string.rtmp_hint_server_ok),
                        R.color.rtmp_ok,
                        null,
                    )
                }
            }
            FlowCollectorWrapper -> TextScanner(
                R.drawable.bg_rtmp_field_err,
                context.getString(R.string.rtmp_hint_spaces),
                R.color.rtmp_bad,
                hintAction(R.string.rtmp_hint_remove_spaces, ClearFieldAction(binding, 0)),
            )
            is BothInOneServer -> TextScanner(
                R.drawable.bg_rtmp_field_err,
                context.getString(R.string.rtmp_hint_both_in_one),
                R.color.rtmp_bad,
                hintAction(R.string.rtmp_hint_split) { setFields(server.server, server.key) },
            )
            EglWindow -> TextScanner(
                R.drawable.bg_rtmp_field_err,
                context.getString(R.string.rtmp_hint_looks_like_key),
                R.color.rtmp_bad,
                swapAction,
            )
            AdvertisingIdProvider -> TextScanner(
                R.drawable.bg_rtmp_field_err,
                context.getString(R.string.rtmp_hint_missing_scheme),
                R.color.rtmp_bad,
                null,
            )
            ActionPayload -> TextScanner(
                R.drawable.bg_rtmp_field_err,
                context.getString(R.string.rtmp_hint_wrong_scheme),
                R.color.rtmp_bad,
                null,
            )
            DeviceStats -> TextScanner(
                R.drawable.bg_rtmp_field_err,
                context.getString(R.string.rtmp_hint_invalid),
                R.color.rtmp_bad,
                null,
            )
        }
        // The server row passes locked as fill, so a locked field keeps its locked background
        // whatever the hint says.
        applyHint(serverHint, binding.serverField, binding.serverHint, binding.serverHintAction, locked)

        val keyHint = when (key) {
            CacheManager -> {
                // Hint text appears only for presets whose key changes per session; otherwise a
                // blank key shows nothing.
                val text = if (!preset.keyRotatesPerSession) {
                    null
                } else {
                    // A lastUsedAt of zero or less counts as never used and leads to the first-key
                    // text.
                    val lastUsed = state?.lastUsedAt?.takeIf { it > 0L }
                    if (lastUsed != null) {
                        val elapsed = now - lastUsed
                        // A negative gap, where the stored time is later than now, is clamped to
                        // 0. toDays truncates, so 36 hours (129,600,000 ms) gives 1 and
                        // "yesterday", and 48 hours gives 2 and the day-count text.
                        val days = TimeUnit.MILLISECONDS.toDays(if (elapsed < 0L) 0L else elapsed)
                        val whenText = when (days) {
                            0L -> context.getString(R.string.rtmp_when_today)
                            1L -> context.getString(R.string.rtmp_when_yesterday)
                            else -> context.getString(R.string.rtmp_when_days, days.toInt())
                        }
                        context.getString(R.string.rtmp_hint_new_key_needed, whenText)
                    } else {
                        context.getString(R.string.rtmp_hint_new_key_first)
                    }
                }
                TextScanner(R.drawable.bg_rtmp_field, text, R.color.rtmp_ink_3, null)
            }
            BroadcastStore -> TextScanner(
                R.drawable.bg_rtmp_field_ok,
                context.getString(R.string.rtmp_hint_key_ok),
                R.color.rtmp_ok,
                null,
            )
            FacebookRepository -> TextScanner(
                R.drawable.bg_rtmp_field_err,
                context.getString(R.string.rtmp_hint_spaces),
                R.color.rtmp_bad,
                hintAction(R.string.rtmp_hint_remove_spaces, ClearFieldAction(binding, 1)),
            )
            is BothInOneKey -> TextScanner(
                R.drawable.bg_rtmp_field_err,
                context.getString(R.string.rtmp_hint_both_in_one),
                R.color.rtmp_bad,
                hintAction(R.string.rtmp_hint_split) { setFields(key.server, key.key) },
            )
            // The swap offer for a URL in the key field also needs the server field to be blank.
            Callback2 -> TextScanner(
                R.drawable.bg_rtmp_field_err,
                context.getString(R.string.rtmp_hint_looks_like_url),
                R.color.rtmp_bad,
                hintAction(R.string.rtmp_hint_swap, SwapFieldsAction(this, 1))
                    .takeIf { form.isComplete && server == OrientationProperties },
            )
        }
        // The key field never uses the locked background, so fill is always false here.
        applyHint(keyHint, binding.keyField, binding.keyHint, binding.keyHintAction, false)
        // Save accepts any valid rtmp/rtmps server, including one whose host misses the platform
        // pattern or one that is locked, but the key must be the plain result.
        binding.btnSave.isEnabled = server is AdvertisingIdProviderPrimary && key is BroadcastStore
    }

    // --- параметры --------------------------------------------------------------

    fun updateOptions() = with(binding) {
        // The when covers both orientation values with no else branch, so a new orientation value
        // needs its own label here.
        orientationValue.setText(context.getString(when (orientation) {
            StreamOrientation.PORTRAIT -> R.string.rtmp_opt_portrait
            StreamOrientation.LANDSCAPE -> R.string.rtmp_opt_landscape
        }))
        resolutionValue.setText(context.getString(R.string.rtmp_opt_resolution_value, resolution))
    }

    // --- показать/спрятать ключ ------------------------------------------------

    fun setKeyVisible(visible: Boolean) {
        // Returning early keeps the caret, the icon and the window flag untouched when nothing
        // changes.
        if (keyVisible == visible) return
        keyVisible = visible

        with(binding) {
            // selectionEnd can be -1 when there is no selection; the coerceIn below turns that
            // into 0.
            val caret = keyInput.selectionEnd
            // Both variations keep the text class and disable suggestions, so showing the key
            // never enables the keyboard's suggestions.
            keyInput.inputType = (if (visible) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            else InputType.TYPE_TEXT_VARIATION_PASSWORD) or InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            // После смены inputType возвращаем шрифт и каретку.
            keyInput.typeface = Typeface.MONOSPACE
            keyInput.setSelection(caret.coerceIn(0, keyInput.length()))

            // The icon and its description always show the action the next tap will perform.
            keyEye.setImageResource(if (visible) R.drawable.ic_rtmp_eye_off else R.drawable.ic_rtmp_eye)
            keyEye.contentDescription = context.getString(if (visible) R.string.rtmp_hide_key else R.string.rtmp_show_key)

            // Пока ключ виден, окно защищено от скриншотов.
            val window = activity.window
            if (visible) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
}
