// Stand-in for an ad SDK's MRAID placeholder view (an internal no registry serves): the listener that
// dispatch2.DispatchRunnable kind 26 hands an orientation change to.
package placeholder;

import android.content.Context;
import android.view.View;

public class PlaceholderView extends View {
    public Object listener;

    public PlaceholderView(Context context) {
        super(context);
    }
}
