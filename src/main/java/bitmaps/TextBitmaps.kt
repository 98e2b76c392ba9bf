package bitmaps

import android.content.Context
import com.dalnetix.lily.live.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Locale

/**
 * The language role of the merged helper (ads.ActionTask kind 21 runs it from the add-channel form): a list of the
 * languages the device knows, by their names in the device's language, with [selected] checked; the code picked
 * goes to [onSelected].
 */
object TextBitmaps {
    fun load(context: Context, selected: String, onSelected: (String) -> Unit) {
        val locale = Locale.getDefault()
        val codes = Locale.getAvailableLocales().map { it.language }.filter { it.isNotEmpty() }.distinct()
            .sortedBy { Locale(it).getDisplayLanguage(locale).lowercase(locale) }
        val labels = codes.map { Locale(it).getDisplayLanguage(locale) }.toTypedArray<CharSequence>()
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.discover_stream_language)
            .setSingleChoiceItems(labels, codes.indexOf(selected)) { dialog, which ->
                onSelected(codes[which])
                dialog.dismiss()
            }
            .show()
    }
}
