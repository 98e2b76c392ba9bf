// Stand-in for the broadcast SDK's renderer error (the SDK can't be had).
package rendering

class RendererException(message: String, cause: Throwable? = null) : Exception(message, cause)
