// Stand-in for the zaldetra ad SDK's dependency-injection entry point (an ad mediation SDK that can't be
// had): only the context set-up call the app makes is kept; it records the application context in the scope.
package org.zaldetra.sdk.utils.di

import android.content.Context

object DI {
    @JvmStatic
    fun Q(context: Context, scope: SimpleDiScope): Any? {
        scope.context = context.applicationContext
        return Unit
    }
}
