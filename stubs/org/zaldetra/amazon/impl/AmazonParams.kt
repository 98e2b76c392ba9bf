// Stand-ins for the mediation SDK's Amazon adapter auction parameters under their compiled names (the SDK
// can't be had): the banner (h_2) and full-screen (i_2) parameters hold what they were built from.
package org.zaldetra.amazon.impl

import android.app.Activity

class h_2(@JvmField val activity: Activity, @JvmField val bannerFormat: Any?, @JvmField val adUnit: Any?)

class i_2(@JvmField val activity: Activity, @JvmField val adUnit: Any?)
