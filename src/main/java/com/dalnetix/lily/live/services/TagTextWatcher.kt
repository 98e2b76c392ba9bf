package com.dalnetix.lily.live.services

import android.text.Editable
import android.text.TextWatcher

/** The YouTube tag field's watcher: a comma or new line commits the typed tags, other typing updates the count. */
class TagTextWatcher(val editor: YoutubeTagEditor) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editor.suppressTextWatcher) return
        val text = s?.toString().orEmpty()
        if (text.contains(',') || text.contains('\n')) editor.commitInput() else editor.updateCountText()
    }
}
