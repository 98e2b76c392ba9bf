package app.preferences.ui

import android.text.Editable
import android.text.TextWatcher

/** The description sheet's input watcher (kind 14 of the merged text watcher): each edit redraws the counter. */
internal class DescriptionCounterWatcher(private val sheet: DescriptionSheetFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        sheet.updateCounter()
    }
}
