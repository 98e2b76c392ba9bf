// Stand-in for the Moloco SDK's VAST markup holder (the SDK can't be had): type only, kept by the VAST parse's resume state.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

public class VastAdm {
}
