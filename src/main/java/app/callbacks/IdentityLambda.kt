/*
 * The companion holds one shared arity-one instance, so callers can reuse it instead of
 * allocating.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

/** Returns its argument unchanged. */
class IdentityLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = p1

    companion object {
        @JvmField
        val instance = IdentityLambda(1)
    }
}
