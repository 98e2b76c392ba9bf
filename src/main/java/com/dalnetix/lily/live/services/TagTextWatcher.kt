package com.dalnetix.lily.live.services

import android.text.Editable
import android.text.TextWatcher
import app.menu.MenuPresenter

/** The YouTube tag field's watcher: a comma or new line commits the tags typed before it (the text after stays), other typing updates the count. */
class TagTextWatcher(val editor: YoutubeTagEditor) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editor.suppressTextWatcher) return
        val typed = MenuPresenter.splitTyped(s?.toString().orEmpty())
        if (typed.toCommit.isNotEmpty()) editor.commitInput(typed) else editor.updateCountText()
    }
}
