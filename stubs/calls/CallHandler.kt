// Stand-ins for a gRPC-style call's handler and header forwarder under compiled names (the RPC library R8 merged
// in is not on the class path), as dispatch3.MultiTaskRunnable (kinds 26-28 and the default) uses them: the
// handler closes its call with a status, the call takes messages and cancels, the forwarder hands headers on.
package calls

import rpc.CallStatus
import rpc.RpcHeaders

interface Call {
    fun cancel(message: String?, cause: Throwable?)
    fun sendMessage(message: Any?)
}

class CallHandler(val call: Call) {
    var closedWith: CallStatus? = null

    fun close(status: CallStatus, cancelCall: Boolean) {
        closedWith = status
        if (cancelCall) call.cancel(status.description, status.cause)
    }
}

fun interface HeadersListener {
    fun onHeaders(headers: RpcHeaders)
}

class HeadersForwarder(val listener: HeadersListener)
