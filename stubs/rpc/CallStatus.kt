// Stand-ins for a gRPC-style call status and headers under compiled names, as dispatch3.MultiTaskRunnable
// (kinds 26, 27 and the default) uses them; the status hands its description and cause on to io.grpc's call.
package rpc

class CallStatus(val code: Int, val description: String?, val cause: Throwable?) {
    fun withDescription(description: String?) = CallStatus(code, description, cause)

    companion object {
        @JvmField
        val FAILURE = CallStatus(13, null, null)
    }
}

class RpcHeaders
