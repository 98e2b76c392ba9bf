// Stand-in for the OM SDK's base ad view (an SDK internal no registry serves) that ads.omsdk.AdSessionView
// extends: a plain frame.
package app.util3;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseView extends FrameLayout {
    public BaseView(Context context) {
        super(context);
    }
}
