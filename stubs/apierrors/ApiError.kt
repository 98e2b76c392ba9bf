// Stand-in for BidMachine's API request error (the SDK can't be had): its message.
package apierrors

open class ApiError(@JvmField val message: String?)
