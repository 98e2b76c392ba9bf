// Stand-in for androidx's emoji text watcher helper under the app's merged name (a library internal): its field.
package input;

import android.widget.EditText;

public class EditTextController {
    public final EditText editText;

    public EditTextController(EditText editText) {
        this.editText = editText;
    }
}
