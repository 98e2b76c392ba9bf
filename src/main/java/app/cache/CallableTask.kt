/*
 * Bundles several unrelated background jobs behind one Callable. The integer kind, fixed at
 * construction, selects the job in call(), and source is cast to whatever type that job needs.
 * Kind 0 trims a disk cache and may rebuild its journal. Kind 1 runs a loader's background load, 2
 * wraps a JS reply boundary in a ReplyProxy, 3 runs a delete statement in a transaction, and 4 may
 * finish a broadcast. Kind 5 runs a Runnable, and any other kind renders a weakly held View to a
 * Base64 JPEG.
 */
package app.cache

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Process
import android.support.v4.media.session.b_2
import android.util.Base64
import android.view.View
import broadcast.BroadcastController
import broadcast.StreamConfig
import com.google.android.gms.tasks.Tasks
import com.moloco.sdk.acm.db.h_2
import app.di.DebugApplication
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import webview.ReplyProxy

/**
 * [CallableTask] runs one of several jobs, picked by [kind], on its [source].
 */
class CallableTask : Callable<Any?> {

    /**
     * Named values of kind; 1 and 4 are compared as literals in call(), and every value not
     * matched there reaches the view snapshot branch.
     */
    companion object {
        private const val FLUSH = 0
        private const val GET_PROXY = 2
        private const val DELETE_DRAFT_TABLE = 3
        private const val RESET = 5
    }

    /**
     * Input for the selected job; call() casts it to that job's type, so a source of the wrong
     * type fails with a cast exception.
     */
    @JvmField
    val source: Any?

    @JvmField
    val kind: Int

    constructor(source: Any?, kind: Int) {
        this.source = source
        this.kind = kind
    }

    /**
     * The view is held weakly so a pending snapshot does not keep it alive; kind 6 matches no
     * earlier branch and reaches the final else.
     */
    constructor(rootView: View) : this(WeakReference(rootView), 6)

    constructor(controller: BroadcastController?, config: StreamConfig?) : this(controller, 4)

    /**
     * @throws IOException
     */
    @Throws(IOException::class)
    override fun call(): Any? {
        return if (kind == FLUSH) {
            val r = source as DiskCache
            // Holding the cache's monitor keeps trimming and journal rebuilding atomic with other
            // code that synchronizes on the same cache; a null journalWriter makes the job return
            // null without touching anything.
            synchronized(r) {
                if (r.journalWriter == null) return null
                r.trimToSize()
                if (r.journalRebuildRequired()) {
                    r.rebuildJournal()
                    // The count is reset right after the rebuild, inside the same lock, so the
                    // next journalRebuildRequired check starts from zero.
                    r.redundantOpCount = 0
                }
            }
            null
        } else if (kind == 1) {
            val task = source as androidx.loader.content.a
            task.f.set(true)
            var result: Any? = null
            try {
                // Lowers the calling worker thread's priority before the load runs.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                result = task.i.onLoadInBackground()
                // Flushes binder commands queued by this thread to the kernel.
                Binder.flushPendingCommands()
            } catch (e: Throwable) {
                task.e.set(true)
                // The exception is rethrown unchanged; the finally block still runs, passing
                // result, which is still null on this path.
                throw e
            } finally {
                task.a(result)
            }
            result
        } else if (kind == GET_PROXY) {
            val b = source as JsReplyProxyBoundaryInterface?
            val proxy = ReplyProxy()
            proxy.boundaryInterface = b
            proxy
        } else if (kind == DELETE_DRAFT_TABLE) {
            val db = source as h_2

            val commDao = db.d
            val statement = commDao.j()
            val database = db.a
            // endTransaction commits only if setTransactionSuccessful was reached; if
            // executeUpdateDelete throws, the transaction rolls back, and the finally block still
            // releases the statement.
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
                commDao.s(statement)
            }
        } else if (kind == 4) {
            val controller = source as BroadcastController
            // The broadcast is finished only from status codes 2, 3 and 5. Every other status
            // yields null.
            if (controller.getBroadcasterStatus().getState() != 3
                && controller.getBroadcasterStatus().getState() != 5
                && controller.getBroadcasterStatus().getState() != 2
            ) {
                controller.getBroadcasterStatus().getState()
                b_2.P("h")
                controller.getBroadcasterStatus().getState()
                val level = DebugApplication.LOG_LEVEL
                null
            } else {
                controller.finishBroadcast()
            }
        } else if (kind == RESET) {
            val r = source as Runnable
            r.run()
            // The Runnable runs synchronously on the calling thread; the returned Task is already
            // complete with a null result.
            Tasks.forResult<Any?>(null)
        } else {
            val weakReference = source as WeakReference<*>
            // Stays empty when the view has been collected or is not yet measured, so callers get
            // an empty string instead of an image.
            var b64EncodedImage = ""
            val imageView = weakReference.get() as View?

            if (imageView != null && imageView.width != 0 && imageView.height != 0) {
                // RGB_565 uses two bytes per pixel and no alpha, so a 200x100 view takes 40,000
                // bytes before compression.
                val bitmap = Bitmap.createBitmap(imageView.width, imageView.height, Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap)
                imageView.draw(canvas)
                val byteArrayOutputStream = ByteArrayOutputStream()

                // Quality 10 of 100 gives a small, heavily lossy JPEG; NO_WRAP keeps the Base64
                // text on a single line.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
                val byteArray = byteArrayOutputStream.toByteArray()
                b64EncodedImage = Base64.encodeToString(byteArray, Base64.NO_WRAP)
            }
            b64EncodedImage
        }
    }
}
