// Stand-in for the Moloco ad SDK's MRAID forced orientation (the SDK is an ad service that can't be had).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

enum class z_2 { PORTRAIT, LANDSCAPE, NONE }
