package app.auth

/** Told when a token request has ended, whatever its outcome. */
fun interface AuthCallback {
    fun done()
}
