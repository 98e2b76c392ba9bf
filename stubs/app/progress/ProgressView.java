// Stand-in for an ad SDK's countdown view, whose own class no registry serves: its timer, the progress and seconds
// left that app.melvibex.ProgressVisibilityRunnable sets, and its listener; it draws nothing.
package app.progress;

import android.content.Context;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProgressView extends View {
    public final ProgressTimer timer = new ProgressTimer();
    public final AtomicBoolean finished = new AtomicBoolean();
    public boolean visibilityGated = true;
    public float progress;
    public int secondsLeft;
    public ProgressListener listener;

    public ProgressView(Context context) {
        super(context);
    }
}
