// Stand-in for the ad SDK's initialisation listener: errors is null when initialisation ended cleanly.
package com.appodeal.ads.initializing

interface ApdInitializationCallback {
    fun onInitializationFinished(errors: List<Throwable>?)
}
