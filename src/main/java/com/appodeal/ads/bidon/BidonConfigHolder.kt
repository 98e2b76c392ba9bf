/*
 * Keeps a replaceable BidonConfig, starting empty, beside one EndpointValidator.
 */
package com.appodeal.ads.bidon

import com.appodeal.ads.utils.EndpointValidator

internal class BidonConfigHolder {
    var bidonConfig = BidonConfig()
    val endpointValidator = EndpointValidator()
}
