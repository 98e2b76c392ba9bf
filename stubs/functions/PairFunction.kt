// Stand-in for a two-argument function type under a compiled name (ad.view.CallbackAdapter.apply calls it).
package functions

interface PairFunction {
    fun invoke(first: Any?, second: Any?): Any?
}
