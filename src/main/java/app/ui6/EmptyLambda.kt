/*
 * A shared function object that ignores its argument and always returns null.
 */
package app.ui6

class EmptyLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return null
    }
    companion object {
        @JvmField
        val NO_OP: Function1<Any?, Any?> = EmptyLambda()
    }
}
