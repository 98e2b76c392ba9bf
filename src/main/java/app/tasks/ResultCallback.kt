package app.tasks

/** The end of a request that answers with a string. */
interface ResultCallback {
    fun onSuccess(s: String?)

    fun onFailure(e: Throwable?)
}
