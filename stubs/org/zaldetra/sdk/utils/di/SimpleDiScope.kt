// Stand-in for the zaldetra ad SDK's dependency-injection scope (an ad mediation SDK that can't be had):
// it holds only the context that DI.Q sets.
package org.zaldetra.sdk.utils.di

import android.content.Context

class SimpleDiScope {
    var context: Context? = null
}
