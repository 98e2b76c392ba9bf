// Stand-in for the IAB (MRAID) SDK's link-open result consumer under a compiled name (an SDK piece that can't be
// had), which app.consent.UserConsentStore's MRAID role hands a deep link's result to with its click callback;
// no ad opens links here, so the result is dropped.
package app.dispatch5

import app.util3.Handler2

class ErrorReporter(@JvmField val target: Any?, @JvmField val kind: Int) : Handler2 {
    override fun execute(value: Any?) {
    }
}
