// Stand-in for a Moloco SDK internal under its compiled name (the SDK can't be had): the step that runs an MRAID
// bridge script for P12's app.callbacks.MultiListener. No MRAID web view runs here, so the script is dropped.
package com.moloco.sdk.internal.ilrd

import kotlinx.coroutines.CoroutineScope

class b_2(val owner: Any?, val script: String, val continuation: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
