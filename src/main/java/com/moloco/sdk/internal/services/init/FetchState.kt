/*
 * Pairs an SDK initialization result with a string naming its fetch type.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.internal.c0_2

data class FetchState(
    val sdkInitResult: c0_2<*, *>,
    val fetchType: String
)
