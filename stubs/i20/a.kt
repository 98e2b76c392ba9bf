// Stand-ins for the Moloco ad SDK's viewability tracking under compiled names (an ad service that can't be had): a
// creative's tracker holder (a, its tracker in c) and the tracker (b_2), which keeps the last visibility it was told
// (b) and reports the first time the creative is seen (a.L, once: d).
package i20

import java.util.concurrent.atomic.AtomicBoolean

class a(@JvmField val c: b_2)

class b_2(@JvmField val a: Impression) {
    @JvmField
    var b: Boolean? = null

    @JvmField
    val d = AtomicBoolean(false)

    fun b(visible: Boolean) {
        b = visible
    }

    fun interface Impression {
        fun L()
    }
}
