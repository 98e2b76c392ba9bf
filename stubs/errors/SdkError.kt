// Stand-in for the BidMachine SDK's error (the SDK can't be had): a code, a description and an optional reason,
// as ad.view.CallbackAdapter.sendEvent puts them in the event payload.
package errors

class SdkError(@JvmField val code: Int, @JvmField val description: String?, @JvmField val reason: SdkError? = null)
