// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the window insets step that
// app.adapters2.CardHolder hands on to. No Yandex player runs here, so the insets go on unchanged.
package yads;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public class uc_2 {
    public static WindowInsetsCompat a(View view, WindowInsetsCompat insets) {
        return insets;
    }
}
