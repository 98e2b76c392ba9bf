package app.home

import app.live.ui.NativeAdSupplier

/**
 * List entry that holds a native-ad supplier and reports item id 3; it keeps reference equality.
 */
class NativeAdItem(
    val getNativeAd: NativeAdSupplier
) : ListItem {
    override val itemId: Int
        get() = 3
}
