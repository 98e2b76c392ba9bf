// Stand-in for the Vallania ad SDK's MRAID JavaScript bridge (an obfuscated SDK class that can't be had): only the
// type the close button hands on.
package com.vallania.sdk.base.common.mraid;

public final class MraidJsBridge {}
