// Stand-in for a view animation helper under a short package (camera.control.CameraTask kind 9; the library it comes
// from can't be told): before its animator starts, the view is shown.
package viewanim;

import android.view.View;

public final class ApiRequestSource {
    private ApiRequestSource() {
    }

    public static void prepareAnimation(View view, AutoHideTask end, FeedTab start) {
        view.setVisibility(View.VISIBLE);
    }
}
