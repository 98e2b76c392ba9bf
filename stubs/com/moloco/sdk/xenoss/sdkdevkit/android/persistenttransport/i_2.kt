// Stand-in for the Moloco SDK's response validator under its compiled name (the SDK can't be had): Transformer
// kind 17 adds it to the client's validators; no Moloco request runs here.
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

import kotlin.coroutines.Continuation

class i_2(@JvmField val arity: Int, completion: Continuation<*>?)
