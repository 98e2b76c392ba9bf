package ads3

import yads.ch3
import yads.qp_2

// The one-step role of DelegatingListener: its a(): Unit stands beside the a(): String text role there, and one
// Kotlin class can't declare both.
class DelegatingStep(private val target: Any) : qp_2 {
    override fun a(): Unit  = ch3.a(target as ch3)
}
