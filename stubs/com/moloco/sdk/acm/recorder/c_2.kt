// Stand-in for the Moloco SDK's metrics recorder under its compiled name (the SDK can't be had): events are logged,
// not sent.
package com.moloco.sdk.acm.recorder

import com.moloco.sdk.acm.d_2
import com.moloco.sdk.internal.MolocoLogger

class c_2 {
    fun a(event: d_2) {
        MolocoLogger.debug("MetricsRecorder", "${event.name} ${event.attributes}")
    }
}
