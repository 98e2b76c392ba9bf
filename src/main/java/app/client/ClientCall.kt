package app.client

/** One request-response exchange of the Ktor client. */
interface ClientCall {
    fun response(): ClientResponse
}
