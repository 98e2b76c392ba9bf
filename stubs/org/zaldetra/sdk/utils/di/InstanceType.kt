// Stand-in for the zaldetra ad SDK's dependency-injection instance types (an ad mediation SDK that can't be
// had): only the parameter holder of a factory instance is built here; a singleton's step (P3's
// app.mraid.DispatchingFunction kind 21) gives nothing.
package org.zaldetra.sdk.utils.di

sealed interface InstanceType {
    interface ParamFactory : InstanceType {
        class Params
    }

    class Singleton<T> : InstanceType {
        companion object {
            @JvmStatic
            fun a(singleton: Singleton<*>): Any? = null
        }
    }
}
