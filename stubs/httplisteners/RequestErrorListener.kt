// Stand-in (called members only) for a library internal under a short package that can't be had: an HTTP client's
// error listener as P12's app.callbacks.MultiListener implements it.
package httplisteners

import httperrors.RequestError

interface RequestErrorListener {
    fun reportException(error: RequestError)
}
