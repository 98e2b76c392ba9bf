package app.client.engine

import app.client.ClientCall
import io.ktor.client.request.HttpRequestBuilder

/** The client a statement runs on: sends a built request through its pipeline. */
fun interface HttpClientCore {
    suspend fun execute(builder: HttpRequestBuilder): ClientCall
}
