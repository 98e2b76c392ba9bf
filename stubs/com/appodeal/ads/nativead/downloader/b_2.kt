// Stand-in for the ad SDK's lazy builders of c_2's downloaders: kind 0 the image downloader,
// kind 1 the video downloader, both on the owner's context.
package com.appodeal.ads.nativead.downloader

class b_2(private val owner: c_2, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        1 -> i_2(owner.context)
        else -> f_2(owner.context)
    }
}
