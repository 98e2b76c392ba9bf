// Stand-in for an ad SDK's MRAID placeholder view (an internal no registry serves): the listener that
// dispatch2.DispatchRunnable kind 26 hands an orientation change to, the tagged logger its MelviBex load reports go to
// (app.proxy.ProxyAdapter) and whether it was told its creative loaded.
package placeholder;

import android.content.Context;
import android.view.View;

public class PlaceholderView extends View {
    public Object listener;
    public final render.TagLogger logger = new render.TagLogger("Placeholder");
    public boolean loaded;

    public PlaceholderView(Context context) {
        super(context);
    }
}
