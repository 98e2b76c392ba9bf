// Stand-in for the Moloco ad SDK's MRAID expand request (the SDK is an ad service that can't be had).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

class z_2
