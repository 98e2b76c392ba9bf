/*
 * Forwards the application context to a delegate that is read once from FocusListener.lazyDelegate
 * when the object is first used.
 */
package com.appodeal.ads.context

import android.content.Context
import com.appodeal.ads.modules.common.internal.context.ContextProvider

internal object ApplicationContextSynchronizer : ContextProvider.Synchronizer {
    private val delegate: AccountManager2 = FocusListener.lazyDelegate.value

    override fun setApplicationContext(applicationContext: Context) {
        delegate.setApplicationContext(applicationContext)
    }
}
