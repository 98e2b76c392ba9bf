// Stand-in for the IAB ad SDK's error (the SDK can't be had): a code and its message.
package iab

class IabError(val code: Int, val message: String?) {
    override fun toString(): String = "IabError{code=$code, message=$message}"
}
