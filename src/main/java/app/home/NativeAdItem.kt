/*
 * List item with id 3, holding a lazy provider of a nullable native ad.
 */
package app.home

import com.appodeal.ads.NativeAd

class NativeAdItem(
    val adProvider: () -> NativeAd?
) : ListItem {
    override val itemId: Int
        get() = 3
}
