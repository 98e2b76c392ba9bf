// Stand-in for an HTTP library's error listener under a short name.
package httplisteners

import httperrors.RequestError

interface RequestErrorListener {
    fun reportException(error: RequestError)
}
