package app.http

/** A server's answer to an API call: its raw status and, for a failure, the error body. */
class ApiResponse(@JvmField val raw: Raw) {
    fun isSuccessful(): Boolean = raw.code in 200..299

    class Raw(@JvmField val code: Int, private val errorBody: Any?) {
        fun errorBody(): Any? = errorBody
    }
}
