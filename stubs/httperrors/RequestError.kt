// Stand-in for an HTTP library's request error under a short name.
package httperrors

class RequestError(message: String?) : Exception(message)
