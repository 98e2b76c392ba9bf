package app.client

import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CoroutineScope

/** An HTTP response of the Ktor client as a statement reads it: its coroutine context (with its job) and its body channel. */
interface ClientResponse : CoroutineScope {
    fun content(): ByteReadChannel
}
