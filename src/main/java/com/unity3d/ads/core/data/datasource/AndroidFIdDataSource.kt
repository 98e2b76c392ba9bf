/*
 * Gets an app instance id from FIdStaticBridge and blocks the calling thread on the returned Task.
 * The suspend extension turns the Task's success and failure listeners into a coroutine result.
 */
package com.unity3d.ads.core.data.datasource

import android.content.Context
import com.google.android.gms.tasks.Task
import com.unity3d.services.core.fid.FIdStaticBridge
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.runBlocking

internal class AndroidFIdDataSource(
    private val context: Context
) : FIdDataSource {

    private var bridge: FIdStaticBridge = FIdStaticBridge()

    // Blocks until the app instance id task completes; any failure yields null.
    override fun invoke(): String? {
        return runCatching {
            // A null bridge instance or null task short-circuits to null without blocking.
            bridge.getInstance(context)?.appInstanceId?.let { task ->
                runBlocking(EmptyCoroutineContext) { task.awaitTask() }
            }
        }.getOrNull()
    }

    /**
     * A failure exception is rethrown out of runBlocking and caught by runCatching in invoke.
     */
    private suspend fun Task<String>.awaitTask(): String? = suspendCoroutine { continuation ->
        addOnSuccessListener {
            continuation.resume(it)
        }

        addOnFailureListener {
            continuation.resumeWithException(it)
        }
    }
}
