// Stand-in for Moloco's metrics database transaction block under its compiled name (the SDK can't be had): the work
// a transaction runs (ads.animation.TwitchCategorySync kind 23).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

public abstract class m_2 {
    public abstract Object run();
}
