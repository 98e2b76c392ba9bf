// Stand-in for a media player library's audio sink builder under its compiled name (bundled in the Moloco SDK, not
// served): b built once, e the audio processor chain, h the audio capabilities.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

import android.content.Context;

public final class n_2 {
    public final Context a;
    public final int kind;
    public boolean b;
    public Object e;
    public Object h;

    public n_2(Context context, int kind) {
        this.a = context;
        this.kind = kind;
    }
}
