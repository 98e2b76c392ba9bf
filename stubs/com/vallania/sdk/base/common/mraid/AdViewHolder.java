// Stand-in for the Vallania ad SDK's MRAID ad container (an obfuscated SDK class that can't be had): the controller
// it holds.
package com.vallania.sdk.base.common.mraid;

public final class AdViewHolder {
    public MraidController controller;
}
