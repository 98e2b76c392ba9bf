/*
 * Builds Ktor HttpClient instances on the Android engine. The object's initializer checks that an
 * engine container can be listed and keeps the Android factory. createClient runs the caller's
 * block on a fresh HttpClientBuilder and applies the builder's defaultRequest function to a new
 * AndroidEngineConfig. It then creates the engine and the client and ties engine shutdown to the
 * client's Job.
 */
package app.httpclient

import app.streaming.Transformer
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientEngineContainer
import io.ktor.client.engine.android.Android
import io.ktor.client.engine.android.AndroidClientEngine
import io.ktor.client.engine.android.AndroidEngineConfig
import io.ktor.client.engine.android.AndroidEngineContainer
import java.util.Arrays
import java.util.ServiceConfigurationError
import kotlinx.coroutines.Job

object HttpClientFactory {
    @JvmField
    val engineFactory: Android

    // Fails early when no HTTP client engine is available.
    init {
        val iterator = try {
            Arrays.asList<HttpClientEngineContainer>(AndroidEngineContainer()).iterator()
        } catch (e: Throwable) {
            // A failure while building the container list is rethrown as
            // ServiceConfigurationError, keeping the original as its cause.
            throw ServiceConfigurationError(e.message, e)
        }
        if (iterator.asSequence().firstOrNull() == null) {
            throw IllegalStateException("Failed to find HTTP client engine implementation: consider adding client engine dependency. See https://ktor.io/docs/http-client-engines.html")
        }
        engineFactory = Android
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun createClient(block: Function1<HttpClientBuilder, Unit>): HttpClient {
        val httpClientBuilder = HttpClientBuilder()
        block.invoke(httpClientBuilder)
        val d = httpClientBuilder.defaultRequest
        val engineConfig = AndroidEngineConfig()
        // a and b are set before d runs, so d can replace them.
        engineConfig.a = Transformer(10)
        engineConfig.b = Transformer(11)
        d.invoke(engineConfig)
        val engine = AndroidClientEngine(engineConfig)
        val client = HttpClient(engine, httpClientBuilder)
        // Expects the client's coroutine context to hold a Job; without one this throws
        // NullPointerException.
        val job = client.coroutineContext[Job]!!
        // Closes the engine once the client's job completes.
        job.invokeOnCompletion(Callback2(engine, 1) as (Throwable?) -> Unit)
        return client
    }
}
