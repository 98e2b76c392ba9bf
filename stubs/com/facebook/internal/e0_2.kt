// Stand-in for an R8-compiled step of the Facebook SDK's package (com.facebook.internal.e0_2; the SDK's internals
// can't be had): kind 14 is the action app.callbacks2.ActionDispatcher kind 6 wraps in a completable while the
// screen is on, over the broadcast repository and the recorder's callback handler. No file tells its work and the
// SDK piece is not in this build: running it does nothing, so the completable completes.
package com.facebook.internal

import io.reactivex.rxjava3.functions.Action

class e0_2(val kind: Int, val first: Any?, val second: Any?) : Action {
    override fun run() {
    }
}
