// Stand-in for the Moloco SDK's ad renderer options (the SDK can't be had): type only, handed on to the
// full-screen web view screen.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

public class AdRendererConfig {
}
