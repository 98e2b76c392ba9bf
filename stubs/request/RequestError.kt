// Stand-in for a JSON request's error (a Volley-like error under another name; no registry serves it): the
// response it came with, if any.
package request

class RequestError(@JvmField val response: Any?) : Exception(response?.toString())
