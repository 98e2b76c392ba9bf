// Stand-ins for the Appodeal SDK's app lifecycle tracker under its compiled names (the SDK can't be had): what
// LiveChatVisibilityCoroutine kind 2 reads when the app comes to the foreground or leaves it. No ad SDK runs here,
// so no ad object listens and the tracker's resume and background steps have no work.
package com.appodeal.ads

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The tracker: its scope (b), the background job (d), the last foreground time (e) and whether a resume is due (h). */
class t1_2 {
    @JvmField val b: CoroutineScope = MainScope()
    @JvmField var d: Job? = null
    @JvmField var e: Long = 0L
    @JvmField val h = AtomicBoolean(false)
}

/** The SDK's ad objects that follow the app's resume. */
object m1_2 {
    @JvmField val i = MutableStateFlow<List<ResumeListener>>(emptyList())

    interface ResumeListener {
        fun x()
    }
}

/** The tracker's steps (kind 0 the background wait, kind 1 the resume work). */
class e1_2(@JvmField val tracker: t1_2, completion: kotlin.coroutines.Continuation<*>?, @JvmField val kind: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}
