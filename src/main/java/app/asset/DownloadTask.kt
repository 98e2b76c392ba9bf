/*
 * Runs one asset download on a coroutine scope and blocks the calling thread until that work
 * completes. run launches TaskRunCoroutine when state is 0 and VideoTaskCoroutine otherwise. Each
 * of those calls back into fetchResource, which turns the url into a preload request and asks the
 * repository for an asset (state 0) or a video. A CountDownLatch ties the launched job's
 * completion to the blocking run.
 */
package app.asset

import android.net.Uri
import app.ads.callbacks.TaskHandler
import app.data.AssetRepositoryImpl
import app.net.isHttpUrl
import app.repository.AssetRepository
import app.util3.CoroutineDispatchers
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ui.action.Coordinate
import ui.action.MediaCacheRequest

public class DownloadTask private constructor(
    public val assetsHolder: Any,
    public val repository: AssetRepository,
    public val listener: Any,
    public val url: String,
    public val dispatchers: CoroutineDispatchers,
    public var state: Int,
) : Runnable {

    /**
     * SupervisorJob keeps one child's failure from cancelling the scope; children start on the
     * main dispatcher.
     */
    public val scope = CoroutineScope(SupervisorJob() + dispatchers.main())

    /**
     * Constructors taking a DownloadListener set state 1, the video path.
     */
    public constructor(
        assetsHolder: Any,
        repository: AssetRepository,
        listener: DownloadListener,
        url: String,
        dispatchers: CoroutineDispatchers,
    ) : this(assetsHolder, repository, listener, url, dispatchers, 1)

    public constructor(
        assetsHolder: Any,
        repository: AssetRepository,
        listener: DownloadListener,
        url: String,
    ) : this(assetsHolder, repository, listener, url, CoroutineDispatchers.DEFAULT)

    /**
     * A TaskHandler listener sets state 0, the asset path.
     */
    public constructor(assetsHolder: Any, repository: AssetRepository, listener: TaskHandler, url: String) : this(
        assetsHolder,
        repository,
        listener,
        url,
        CoroutineDispatchers.DEFAULT,
        0,
    )

    override fun run() {
        val latch = CountDownLatch(1)
        if (state == 0) {
            scope.launch { TaskRunCoroutine(this@DownloadTask, 1).run() }
                .invokeOnCompletion(CountDownCallback(latch, 0))
        } else {
            scope.launch { VideoTaskCoroutine(this@DownloadTask, 1).run() }
                .invokeOnCompletion(CountDownCallback(latch, 2))
        }
        try {
            // Returns only after the completion handler has counted down, which happens once the
            // job finishes, fails or is cancelled.
            latch.await()
        } catch (e: InterruptedException) {
            // On interruption, cancel the launched job and restore the interrupt flag so callers
            // still see it.
            scope.coroutineContext.cancelChildren()
            Thread.currentThread().interrupt()
        }
    }

    public suspend fun fetchResource(): Result<Uri> {
        val source = when {
            // A url that is not http fails here and never reaches the repository.
            isHttpUrl(url) -> MediaCacheRequest(url, Coordinate.PRELOAD)
            else -> return Result.failure(Exception("Invalid http url: $url"))
        }
        return when (state) {
            // Both branches cast repository to AssetRepositoryImpl, so any other implementation
            // throws ClassCastException.
            0 -> (repository as AssetRepositoryImpl).loadAsset(source, assetsHolder)
            else -> (repository as AssetRepositoryImpl).loadVideo(source, assetsHolder)
        }
    }
}
