// Stand-in for the Moloco ad SDK's ad orientation (the SDK is an ad service that can't be had): the
// orientation a full-screen ad asks for.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation

enum class Orientation { Portrait, Landscape, None }
