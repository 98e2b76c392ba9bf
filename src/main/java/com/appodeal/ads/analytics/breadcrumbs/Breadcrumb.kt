/*
 * Holds one breadcrumb in one of two shapes, chosen by the constructor used: a navigation record
 * of state and screen, or a network API record of a request and an optional ad type. The kind set
 * there decides both the key label and the map that getData builds.
 */
package com.appodeal.ads.analytics.breadcrumbs

import com.appodeal.ads.modules.common.internal.adtype.AdType

class Breadcrumb : BreadcrumbEntry {
    // 0 for navigation breadcrumbs, 1 for network API breadcrumbs
    @JvmField
    val kind: Int
    @JvmField
    val primary: String
    @JvmField
    val secondary: Any?

    constructor(state: String, screen: String) {
        this.kind = 0
        this.primary = state
        this.secondary = screen
    }

    constructor(adType: AdType?, request: String) {
        this.kind = 1
        this.primary = request
        this.secondary = adType
    }

    override val key: String
        get() = when (this.kind) {
            0 -> "Navigation"
            else -> "Network API"
        }

    /**
     * For kind 1 the Ad type entry is left out, not stored as null, when no ad type was given;
     * e.g. Breadcrumb(null, "load") yields only Request=load.
     */
    override fun getData(): Map<String, String?> = when (this.kind) {
        0 -> mapOf(
            "State" to this.primary,
            "Screen" to this.secondary as String?,
        )
        else -> buildMap {
            put("Request", this@Breadcrumb.primary)
            (this@Breadcrumb.secondary as AdType?)?.let { adType ->
                put("Ad type", adType.displayName)
            }
        }
    }
}
