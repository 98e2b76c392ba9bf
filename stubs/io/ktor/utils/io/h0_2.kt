// Stand-in for a Ktor I/O internal under its compiled name (its meaning is not plain from its one caller,
// app.live.stream.DispatchingFunction kind 11, which nothing builds): a suspend step taking only its continuation.
package io.ktor.utils.io

import kotlin.coroutines.Continuation

class h0_2 {
    fun c(continuation: Continuation<*>): Any? = Unit
}
