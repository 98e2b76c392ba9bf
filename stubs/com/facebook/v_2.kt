// Stand-in for the Facebook SDK's main class under its compiled name (app.adapters2.TaggedCallback.activateAppEvents):
// [c] hands on to the served FacebookSdk's executor.
package com.facebook

import java.util.concurrent.Executor

object v_2 {
    @JvmField
    val a_4 = this

    @JvmStatic
    fun c(): Executor = FacebookSdk.getExecutor()
}
