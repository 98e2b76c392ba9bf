/*
 * Provides a single shared function object that maps any integer to an empty string.
 */
package app.ui3

import kotlin.jvm.internal.Lambda

class EmptyStringLambda(arity: Int) : Lambda<String>(arity), (Int) -> String {
    override fun invoke(p1: Int): String = ""

    companion object {
        @JvmField
        val INSTANCE = EmptyStringLambda(1)
    }
}
