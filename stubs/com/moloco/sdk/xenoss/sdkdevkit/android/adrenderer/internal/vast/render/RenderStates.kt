// Stand-ins for the Moloco ad SDK's VAST ad render states under their compiled names (the SDK can't be had):
// f_2 a state, d_2 the ad playing (a: its progress), c_2 the ad done, e_2 the ad not started.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

sealed class f_2

class d_2(val a: Int) : f_2()

class c_2 : f_2()

class e_2 : f_2()
