// Stand-in for the ad SDK's service error kinds, the one the purchase validator names: validation timed out.
package com.appodeal.ads.service

sealed class ServiceError {
    object IAPValidationTimeout : ServiceError()
}
