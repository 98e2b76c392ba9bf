// Stand-in for the ad SDK's banner view. The stand-in SDK never loads a banner, so the view stays
// an empty frame.
package com.appodeal.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
