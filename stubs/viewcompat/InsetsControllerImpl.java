// Stand-in for androidx.core's insets controller implementation under the app's merged name (private in the
// library): the view or the platform controller it works on.
package viewcompat;

import android.view.View;
import android.view.WindowInsetsController;

public class InsetsControllerImpl {
    public View view;
    public WindowInsetsController controller;

    public InsetsControllerImpl(View view) {
        this.view = view;
    }
}
