// Stand-in for the IAB (VAST/MRAID) SDK's error (the SDK can't be had): its code (6: no fill) and message.
package app.iaberror

open class IabError(@JvmField val code: Int, message: String?) : Exception(message)
