// Stand-in for the zaldetra ad SDK's dependency-injection instance types (an ad mediation SDK that can't be
// had): only the parameter holder of a factory instance is built here.
package org.zaldetra.sdk.utils.di

sealed interface InstanceType {
    interface ParamFactory : InstanceType {
        class Params
    }
}
