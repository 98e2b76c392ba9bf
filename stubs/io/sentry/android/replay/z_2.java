// Stand-in for Sentry session replay's root view watcher under its compiled name (the class is not in the served
// Sentry jars): the last known window size, the root views and the listener app.ui.touch.PreDrawListener's kind 1
// tells of a new size.
package io.sentry.android.replay;

import android.graphics.Point;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class z_2 {
    public final Point i = new Point();
    public final List<WeakReference<View>> h = new ArrayList<>();
    public SizeListener d;

    public interface SizeListener {
        void T(int width, int height);
    }
}
