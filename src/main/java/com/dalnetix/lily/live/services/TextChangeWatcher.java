/*
 * Keeps the owning GameInputPanel's title count current by calling updateTitleCount after each
 * text change; the other two TextWatcher hooks do nothing.
 */
package com.dalnetix.lily.live.services;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeWatcher implements TextWatcher {
    public final GameInputPanel owner;

    public TextChangeWatcher(GameInputPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence chars, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence chars, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable edit) {
        // By this point the Editable holds the new text.
        owner.updateTitleCount();
    }
}
