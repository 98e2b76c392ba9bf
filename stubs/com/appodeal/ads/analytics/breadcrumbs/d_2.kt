// Stand-in for an ad SDK's breadcrumb filter under its compiled name (the SDK can't be had): no breadcrumb
// passes it, as no ad SDK runs here.
package com.appodeal.ads.analytics.breadcrumbs

class d_2() : (Any?, kotlin.coroutines.Continuation<Boolean>) -> Any? {
    /** The form app.streaming.Transformer kind 16 builds (arity, completion, kind): the same filter. */
    constructor(arity: Int, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this()

    override fun invoke(value: Any?, continuation: kotlin.coroutines.Continuation<Boolean>): Any? = false
}
