// Stand-in (called members only) for a library internal under a short package that can't be had: an ad SDK's creative
// load failure listener as P12's app.callbacks.MultiListener implements it.
package urlhandling

import creative.CreativeResult

interface LoadFailureListener {
    fun g(msg: String, t: CreativeResult)
}
