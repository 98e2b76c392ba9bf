/*
 * Derives a versioned cache key, e.g. app key abc gives abc___v1.
 */
package com.moloco.sdk.internal.services.init

data class CacheKey(val appKey: String) {
    fun versionedKey() = "${appKey}___v1"
}
