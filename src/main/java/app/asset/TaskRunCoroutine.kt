/*
 * Drives the asset path that DownloadTask runs when its state is 0: fetch on io, then report on
 * main.
 */
package app.asset

import android.net.Uri
import app.accountlink.SuspendTaskRunner
import app.live.stream.LiveTasksCoroutine
import kotlinx.coroutines.withContext

/**
 * Kind 0 fetches the task's resource; kind 1 fetches it and then notifies on the main dispatcher.
 */
public class TaskRunCoroutine(private val task: DownloadTask, private val kind: Int) {
    public suspend fun run(): Any? {
        when (kind) {
            0 -> return task.fetchResource().getOrNull()
            else -> {
                val dispatchers = task.dispatchers
                // Kind 1 reruns itself as kind 0 on the io dispatcher, so fetchResource runs off
                // main.
                val uri = withContext(dispatchers.io()) {
                    TaskRunCoroutine(task, 0).run()
                } as Uri?
                if (uri != null) {
                    withContext(dispatchers.main()) { LiveTasksCoroutine(task, uri, 4).run() }
                } else {
                    withContext(dispatchers.main()) { SuspendTaskRunner(task, 4).run() }
                }
                return Unit
            }
        }
    }
}
