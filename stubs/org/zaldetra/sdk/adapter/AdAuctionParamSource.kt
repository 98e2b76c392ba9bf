// Stand-in for the mediation SDK's auction parameter source (an SDK piece that can't be had): the activity,
// banner format and ad unit a network's auction parameters are built from.
package org.zaldetra.sdk.adapter

import android.app.Activity

class AdAuctionParamSource(val activity: Activity, val bannerFormat: Any?, val adUnit: Any?)
