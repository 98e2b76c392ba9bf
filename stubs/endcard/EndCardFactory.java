// Stand-in for the VAST ad SDK's end card builder (an SDK piece that can't be had): it builds no end card.
package endcard;

import android.content.Context;
import android.view.View;

import app.live.dialog.VastState;

public final class EndCardFactory {
    private EndCardFactory() {
    }

    public static View create(Context context, VastState state) {
        return null;
    }
}
