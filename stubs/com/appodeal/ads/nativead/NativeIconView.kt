// Stand-in for the ad SDK's native ad icon view. No native ad is ever bound, so it stays empty.
package com.appodeal.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class NativeIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
