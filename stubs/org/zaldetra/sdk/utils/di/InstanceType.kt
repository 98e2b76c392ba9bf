// Stand-in for the zaldetra ad SDK's dependency-injection instance types (an ad mediation SDK that can't be
// had): the parameter holder of a factory instance, and a singleton whose instance its provider builds once it is
// first asked (app.mraid.DispatchingFunction's kind 21).
package org.zaldetra.sdk.utils.di

sealed interface InstanceType {
    interface ParamFactory : InstanceType {
        class Params
    }

    class Singleton<T>(val provider: () -> T) : InstanceType {
        companion object {
            @JvmStatic
            fun a(singleton: Singleton<*>): Any? = singleton.provider()
        }
    }
}
