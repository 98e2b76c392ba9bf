// Stand-in for LevelPlay's banner view (the LevelPlay SDK is not on Maven Central; no ad network here): an
// empty frame whose load finds no ad.
package com.unity3d.mediation.banner

import android.content.Context
import android.widget.FrameLayout

class LevelPlayBannerAdView(context: Context) : FrameLayout(context) {
    /** LevelPlay's default banner size. */
    var adSize = com.unity3d.mediation.LevelPlayAdSize(320, 50)

    fun loadAd() {}
}
