// Stand-in for the Ktor client's plugin handlers that R8 merged under a project name (Ktor's client is not in the
// build): Transformer kinds 18 (kind 3, the body renderer), 20 (5, the response validation), 22 (6) and 23 (7)
// put it on the client's hooks. It holds what it was built with; no request runs here.
package com.dalnetix.lily.live.services

import kotlin.coroutines.Continuation

class BackdropSpec(@JvmField val value: Any?, completion: Continuation<*>?, @JvmField val kind: Int) {
    constructor(kind: Int, completion: Continuation<*>?) : this(null, completion, kind)
}
