// Stand-in for an ad SDK's HTTP delivery error under a compiled name (dispatch3.MultiTaskRunnable kinds 8, 19).
package failures

class ResponseError(message: String?, val statusCode: Int = 0) : Exception(message)
