// Stand-in for an ad SDK's HTTP request-error handler under its compiled name (the SDK can't be had): Transformer
// kind 16 puts it on the client's hook; it holds its kind only, as no SDK request runs here.
package com.appodeal.ads.services.ua

import kotlin.coroutines.Continuation

class c_2(@JvmField val arity: Int, completion: Continuation<*>?, @JvmField val kind: Int)
