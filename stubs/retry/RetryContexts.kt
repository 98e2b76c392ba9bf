// Stand-ins for an HTTP client's retry plugin contexts under compiled names (the client can't be had): the
// request being retried with its attempt number, and the response a retry delay is computed for.
package retry

class RetryRequest(val url: String)

class ModifyRequestContext(val request: RetryRequest, val retryCount: Int)

class RetryResponse(val headers: Map<String, String>)

class DelayContext(val response: RetryResponse?)
