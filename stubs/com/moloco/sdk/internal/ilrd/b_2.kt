// Stand-in for a Moloco compiled-name suspend lambda (kind 9): runs an MRAID bridge script in the ad's web view; no ad
// web view exists here.
package com.moloco.sdk.internal.ilrd

import kotlinx.coroutines.CoroutineScope

class b_2(val owner: Any?, val script: String, val continuation: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
