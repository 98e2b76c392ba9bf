// Stand-in for the IAB ad SDK's VAST error (the SDK can't be had): a code and its message, the error its VAST
// hooks (app.dispatch4.DispatchRunnable kinds 18, 20) pass on.
package iab

import app.iaberror.IabError

class ErrorCallback(code: Int, message: String?) : IabError(code, message)
