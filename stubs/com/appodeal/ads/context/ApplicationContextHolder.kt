// Stand-ins for the ad SDK's application context holder under compiled names: AccountManager2 keeps the
// application context it is given; FocusListener.lazyDelegate is the one holder, made on first use.
package com.appodeal.ads.context

import android.content.Context

class AccountManager2 {
    @Volatile
    var applicationContext: Context? = null
        private set

    fun setApplicationContext(applicationContext: Context) {
        this.applicationContext = applicationContext
    }
}

object FocusListener {
    val lazyDelegate: Lazy<AccountManager2> = lazy { AccountManager2() }
}
