/*
 * Not a data class, so equals compares identity; list elements are untyped.
 */
package com.appodeal.ads.networking.binders

class Services(
    val services: List<*>,
) : BinderParams
