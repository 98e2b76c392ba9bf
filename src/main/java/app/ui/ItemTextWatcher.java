/*
 * Keeps a dialog's text map in step with an EditText. After each edit it stores the new text under
 * the item's key, rebinds the label and input, and tells the owner that something changed. Only
 * afterTextChanged does work; the other two TextWatcher callbacks are empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public final class ItemTextWatcher implements TextWatcher {
    public final DialogHost owner;
    public final Text item;
    public final TextView label;
    public final EditText input;

    public ItemTextWatcher(DialogHost owner, Text item, TextView label, EditText input) {
        this.owner = owner;
        this.item = item;
        this.label = label;
        this.input = input;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        DialogHost dialogHost = this.owner;
        String value = editable != null ? editable.toString() : null;
        // A null Editable is stored as an empty string, so this watcher never puts null into the
        // map.
        dialogHost.textValues.put(this.item.key, value == null ? "" : value);
        DialogHost.bindText(this.label, this.input, this.item);
        dialogHost.notifyChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
