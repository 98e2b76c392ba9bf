// Stand-in for DataStore's single-process store under its compiled name (androidx.datastore keeps it internal): h
// holds its cache state (d1_2, i4/d1_2.kt), d(true) closes it (ads.EventCollector kind 8, which no file builds).
package i4

class z_2 {
    @JvmField
    val h = State()

    fun d(closed: Boolean) {
        if (closed) h.value = k0_2(h.value.a)
    }

    class State {
        var value: d1_2 = e1_2

        fun a(): d1_2 = value
    }
}
