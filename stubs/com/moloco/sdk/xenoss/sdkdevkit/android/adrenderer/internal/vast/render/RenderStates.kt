// Stand-ins for the Moloco ad SDK's VAST ad render states under their compiled names (the SDK can't be had):
// f_2 a state, d_2 the ad playing, c_2 the ad done.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

sealed class f_2

class d_2 : f_2()

class c_2 : f_2()
