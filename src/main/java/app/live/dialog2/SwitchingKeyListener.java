/*
 * One key listener class serving two targets, chosen by kind: kind 0 reads target as a
 * SearchBarBinding, and any other kind hands the event to Jc.a.
 */
package app.live.dialog2;

import android.view.KeyEvent;
import android.view.View;

import app.binding.SearchBarBinding;

import com.inmobi.media.Jc;

public final class SwitchingKeyListener implements View.OnKeyListener {

    public final int kind;
    public final Object target;

    public SwitchingKeyListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0:
                SearchBarBinding binding = (SearchBarBinding) target;
                // Consumes delete only while the search field is empty and returns false
                // otherwise.
                return keyCode == KeyEvent.KEYCODE_DEL && String.valueOf(binding.searchInput.getText()).length() == 0;
            default:
                return Jc.a((Jc) target, v, keyCode, event);
        }
    }
}
