// Stand-ins for the app compat toolbar's menu host and panel menu (AppCompat internals under compiled names, not in
// its public API) whose menu rebuild io.sentry.metrics.c_2 kind 5 runs.
package appbar

import android.view.Menu
import android.view.Window

interface ToolbarMenuHost {
    val windowCallback: Window.Callback

    fun obtainMenu(): Menu
}
