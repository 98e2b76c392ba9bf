/*
 * Supplies a coroutine dispatcher by kind when invoked: 0 gives Main, 1 gives IO, and any other
 * value gives Default. The companion holds one shared instance per kind.
 */
package app.util3

import kotlinx.coroutines.Dispatchers

public class DefaultsLambda(val kind: Int) : Function0<Any> {

    public override fun invoke(): Any {
        when (kind) {
            0 -> return Dispatchers.Main
            1 -> return Dispatchers.IO
            else -> return Dispatchers.Default
        }
    }

    companion object {

        @JvmField
        public val FIRST_INSTANCE: DefaultsLambda = DefaultsLambda(0)

        @JvmField
        public val SECOND_INSTANCE: DefaultsLambda = DefaultsLambda(1)

        @JvmField
        public val THIRD_INSTANCE: DefaultsLambda = DefaultsLambda(2)
    }
}
