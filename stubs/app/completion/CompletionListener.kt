// Stand-in for the VAST ad SDK's playback-complete callback (the SDK can't be had), as app.callback.CallbackAdapter implements it.
package app.completion

interface CompletionListener {
    fun onComplete()
}
