/*
 * Wraps a DataStoreService, exposed as a public property, and declares no methods of its own.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.DataStoreService

internal class UserTracker(
    val dataStoreService: DataStoreService
)
