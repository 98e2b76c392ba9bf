/*
 * Immutable revenue record typed as BinderParams; only placementId and placementName are non-null,
 * so amount and currency may be absent.
 */
package com.appodeal.ads.networking.binders

import org.json.JSONObject

data class Revenue(
    val unitName: String?,
    val networkName: String?,
    val placementId: Int,
    val placementName: String,
    val revenue: Double?,
    val currency: String?,
    val precision: String?,
    val demandSource: String?,
    val ext: JSONObject?
) : BinderParams
