// Stand-in for an SDK's view tree helper (an SDK piece under a short package that can't be had): takes a pre-draw
// listener off a view's tree.
package views;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewTreeUtils {
    private ViewTreeUtils() {
    }

    public static void removePreDrawListener(View view, ViewTreeObserver.OnPreDrawListener listener) {
        view.getViewTreeObserver().removeOnPreDrawListener(listener);
    }
}
