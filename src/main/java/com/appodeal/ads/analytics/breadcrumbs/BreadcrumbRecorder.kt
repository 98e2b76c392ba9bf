/*
 * Passes each breadcrumb provider lambda, uninvoked, into one process-wide store built with 9.
 */
package com.appodeal.ads.analytics.breadcrumbs

import store.BreadcrumbStore

internal object BreadcrumbRecorder {
    val store = BreadcrumbStore(9)

    fun record(provider: () -> Breadcrumb?) {
        store.add(provider)
    }
}
