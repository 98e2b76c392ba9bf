// Stand-in for the Vallania ad SDK's MRAID close control (an obfuscated SDK class that can't be had): the controller
// whose banner it closes.
package com.vallania.sdk.base.common.mraid;

public final class MraidCloseControl implements CloseControl {
    public MraidController controller;
}
