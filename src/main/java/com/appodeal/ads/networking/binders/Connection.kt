/*
 * Immutable pair of connection and subtype strings, both nullable, typed as BinderParams.
 */
package com.appodeal.ads.networking.binders

data class Connection(
    val connection: String?,
    val connectionSubtype: String?
) : BinderParams
