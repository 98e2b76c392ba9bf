// Stand-in for an ad SDK's input callback (ad.view.CallbackAdapter's consumer role tells it of an input).
package clickpoint

interface DelegateCallback {
    fun onInput()
}
