// Stand-in (called members only) for a library internal under a short package that can't be had: an ad SDK's click
// verification listener as P12's app.callbacks.MultiListener implements it.
package verification

interface VerificationListener {
    fun consume(callback: Any?)
}
