/*
 * Debug state variant that carries only a device identifier string.
 */
package com.appodeal.consent.debug

internal data class UnregisteredDevice(val deviceId: String) : DebugState
