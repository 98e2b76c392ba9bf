// Stand-in for a compiled-name class of the Facebook SDK (not in the served jars under this name): the feature key that
// crashguard.CrashGuard blocks when the login button's click (app.ui.DispatchingClickListener kind 10) throws.
package com.facebook;

public final class o_2 {
    private o_2() {
    }
}
