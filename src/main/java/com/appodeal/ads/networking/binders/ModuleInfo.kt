/*
 * Immutable adapter version pair; unlike the other types here, it does not implement BinderParams.
 */
package com.appodeal.ads.networking.binders

data class ModuleInfo(
    val adapterVersion: String,
    val adapterSdkVersion: String,
)
