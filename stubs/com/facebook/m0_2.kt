// Stand-in for a compiled-name settings class of the Facebook SDK: [c] tells whether the SDK logs app
// events. The SDK is never initialized here, so it does not (nor is auto-logging on, [g]).
package com.facebook

object m0_2 {
    @JvmField
    val a_4 = this

    /** The settings switch app.adapters2.TaggedCallback.activateAppEvents asks ([a]): off, as [c]. */
    @JvmField
    val g = Setting()

    class Setting {
        fun a(): Boolean = c()
    }

    @JvmStatic
    fun c(): Boolean = false

    /** Loads the settings once; there are none to load here. */
    fun e() {
    }
}
