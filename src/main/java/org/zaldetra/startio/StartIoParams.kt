/*
 * Carries the single app id an adapter needs, as AdapterParameters with data-class equality.
 */
package org.zaldetra.startio

import org.zaldetra.sdk.adapter.AdapterParameters

data class StartIoParams(
    val appId: String,
) : AdapterParameters
