// Stand-in for an ad SDK's text loading task under the app's merged name (the SDK can't be had): the view it
// fills, the target of app.dispatch5.TaggedDispatcher kind 7. Nothing is loaded here.
package loaders;

import android.widget.TextView;

public class AdRequestLoadTask {
    public final TextView view;

    public AdRequestLoadTask(TextView view) {
        this.view = view;
    }
}
