package shortsedit

import android.text.Editable
import android.text.TextWatcher
import ads.DeferredAction
import ads.DelegateCallback
import ads.TextKind
import ads.TextStyle2
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

/**
 * The shorts editor's choice rows that the screen reads by position (updatePositionLabels picks the
 * trim chip by ShortsEditorActivity.trimOptions, updateTextChoices the text kind, style and
 * duration chips by their enums' order) and the text field that writes the chosen kind's text.
 */
object EditorPanels {
    private const val DEBOUNCE_MS = 300L

    fun setUp(activity: ShortsEditorActivity) {
        val binding = activity.binding
        // Trim: a preset length from the cut's start, moved back when it would run past the end.
        for (seconds in ShortsEditorActivity.trimOptions) {
            binding.trimChoices.addView(activity.createChip(activity.getString(R.string.shorts_trim_seconds, seconds), false, false) {
                val project = activity.project ?: return@createChip Unit
                val lengthMs = minOf(seconds * 1000L, project.sourceDurationMs)
                val start = minOf(project.startMs, project.sourceDurationMs - lengthMs)
                activity.updateTimeline(start, start + lengthMs, null)
            })
        }
        // Text: which text the field edits (the kind role of the merged SwitchCallback, kind 4).
        val kindLabels = listOf(R.string.shorts_text_kind_hook, R.string.shorts_text_kind_cta, R.string.shorts_text_kind_handle)
        TextKind.values().forEachIndexed { index, kind ->
            binding.textKinds.addView(activity.createChip(activity.getString(kindLabels[index]), false, false) {
                activity.textKind = kind
                activity.updateTextChoices()
            })
        }
        // The hook's style (SwitchCallback kind 5) and how long it shows: the first seconds or the whole clip
        // (DeferredAction kind 0).
        val styleLabels = listOf(R.string.shorts_text_style_bold, R.string.shorts_text_style_boxed, R.string.shorts_text_style_neon, R.string.shorts_text_style_boxed_dark)
        TextStyle2.values().forEachIndexed { index, style ->
            binding.textStyles.addView(activity.createChip(activity.getString(styleLabels[index]), false, false) {
                activity.updateProject(DEBOUNCE_MS) { it.copy(text = it.text.copy(hookStyle = style)) }
                activity.updateTextChoices()
            })
        }
        listOf(R.string.shorts_text_first_seconds, R.string.shorts_text_whole_clip).forEachIndexed { index, label ->
            binding.textDurations.addView(activity.createChip(activity.getString(label), false, false,
                DeferredAction(activity, index == 1, 0)))
        }
        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Text the screen sets itself (updateTextChoices) is no edit.
                if (activity.updatingUi) return
                val value = s?.toString().orEmpty()
                activity.updateProject(DEBOUNCE_MS) {
                    it.copy(text = when (activity.textKind) {
                        TextKind.HOOK -> it.text.copy(hook = value)
                        TextKind.CTA -> it.text.copy(cta = value)
                        TextKind.HANDLE -> it.text.copy(handle = value)
                    })
                }
            }
        })
        binding.etText.setOnEditorActionListener(DelegateCallback(activity, 0))
    }
}
