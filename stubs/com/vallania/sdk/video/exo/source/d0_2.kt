// Stand-in for a Vallania video SDK internal (compiled name; no registry serves it) that app.events.EventRunnable
// kind 1 hands a q_2: nothing is loaded here.
package com.vallania.sdk.video.exo.source

import com.vallania.sdk.video.exo.extractor.q_2

open class d0_2 {
    open fun b(value: q_2) {}
}
