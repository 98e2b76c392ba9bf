// Stand-in for the Vungle SDK's banner view (com.vungle.ads.VungleBannerView; the SDK can't be had): a plain frame
// that no banner loads into.
package com.vungle.ads

import android.content.Context
import android.widget.FrameLayout

class VungleBannerView(context: Context) : FrameLayout(context)
