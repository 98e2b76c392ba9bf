/*
 * A BaseView carrying an aspect-ratio layout listener, null until assigned.
 */
package ads.omsdk;

import android.content.Context;

import app.util3.BaseView;

public final class AdSessionView extends BaseView {
    public AspectRatioLayoutListener adSession;

    public AdSessionView(Context context) {
        super(context);
    }
}
