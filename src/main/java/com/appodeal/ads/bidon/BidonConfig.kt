/*
 * Carries an optional endpoint string, which stays null unless one is given.
 */
package com.appodeal.ads.bidon

public data class BidonConfig(
    val endpoint: String? = null,
)
