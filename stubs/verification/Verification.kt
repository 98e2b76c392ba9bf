// Stand-ins for an ad SDK's click verification under short names: whether a click was verified, with its data.
package verification

class ClickVerification(val verified: Boolean, val clickData: Any?)

interface VerificationListener {
    fun consume(callback: Any?)
}
