// Stand-in for the Moloco ad SDK's switch table over the MRAID forced orientation (z_2) under its compiled
// name: 1 portrait, 2 landscape, 3 none.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid;

public final class a0_2 {
    public static final int[] $SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$mraid$z_2;

    static {
        int[] map = new int[z_2.values().length];
        map[z_2.PORTRAIT.ordinal()] = 1;
        map[z_2.LANDSCAPE.ordinal()] = 2;
        map[z_2.NONE.ordinal()] = 3;
        $SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$mraid$z_2 = map;
    }
}
