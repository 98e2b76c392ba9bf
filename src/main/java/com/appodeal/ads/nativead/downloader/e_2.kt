/*
 * Wraps a Bitmap so it can serve as a g_2.
 */
package com.appodeal.ads.nativead.downloader

import android.graphics.Bitmap

class e_2(val imageBitmap: Bitmap) : g_2
