package net.rdrei.android.dirchooser;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for the android-dirchooser library's folder chooser screen (not served): it chooses no
 * folder and closes at once, so its caller (app.ui6.ConfigClickListener, request 1000) gets a
 * cancelled result.
 */
public class DirectoryChooserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
