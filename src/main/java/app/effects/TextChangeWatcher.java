/*
 * TextWatcher that sends each edited text of an OverlayEditor field back to the editor and
 * refreshes its character counter. Only afterTextChanged does work, so the editor sees the
 * finished text once per edit. subtitleView holds the int limit passed to updateCounter.
 */
package app.effects;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.layout.ComponentField;

public final class TextChangeWatcher implements TextWatcher {
    public final /* synthetic */ ComponentField schemaField;
    public final /* synthetic */ boolean transparentValue;

    public final /* synthetic */ OverlayEditor this$0;
    public final /* synthetic */ TextView titleView;
    public final /* synthetic */ EditText labelView;
    public final /* synthetic */ int subtitleView;

    public TextChangeWatcher(OverlayEditor overlayEditor, ComponentField componentField, boolean transparentValue, TextView textView, EditText editText, int limit) {
        this.this$0 = overlayEditor;
        this.schemaField = componentField;
        this.transparentValue = transparentValue;
        this.titleView = textView;
        this.labelView = editText;
        this.subtitleView = limit;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        String obj;
        String str = null;
        if (editable != null) {
            obj = editable.toString();
        } else {
            obj = null;
        }
        // A null Editable, or a null toString result, becomes an empty string, so onValueChanged
        // never receives null.
        if (obj != null) {
            str = obj;
        }
        if (str == null) {
            str = "";
        }
        this.this$0.onValueChanged(this.schemaField, str);
        // The counter is updated after the value is stored, using the flag, title view, edit text
        // and limit captured at construction.
        OverlayEditor.updateCounter(this.transparentValue, this.titleView, this.labelView, this.subtitleView);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
