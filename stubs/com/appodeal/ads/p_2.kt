// Stand-in for an ad SDK's image callback (a compiled name; no registry serves it): the target image view (weakly
// held) and the drawable that io.sentry.metrics.c_2 kind 1 puts in it.
package com.appodeal.ads

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import java.lang.ref.WeakReference

class p_2(@JvmField val e: WeakReference<ImageView>, @JvmField val g: BitmapDrawable?)
