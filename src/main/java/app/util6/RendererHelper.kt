/*
 * Combines several independent services in one class. It executes an HttpRequest over
 * HttpURLConnection, provides SDK log helpers that prefix tags and redact registered strings, and
 * maps java.util.logging levels to Android log priorities under the EventBus tag. It also renders
 * a component template onto a backdrop bitmap and keeps lazily created shared objects. For HTTP,
 * performRequest merges headers, lets applyRequestMethod set the verb and write any body through
 * writeBody, then reads the status and packs the headers with toHeaderList. A connection whose
 * body is handed to the result stays open for the reader. The singleton and the thread pool are
 * each built on first use, under a lock, into a @Volatile field.
 */
package app.util6

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.cache2.Lifecycle
import app.drawing.Canvas2
import app.effects.CompositeCallbacks
import app.extras.CreationExtrasKey
import app.http.AuthFailureError
import app.http.HeaderPair
import app.http.HttpRequest
import app.layout.CelebrationWidget
import app.layout.ComponentEnv
import app.layout.ComponentInstance
import app.layout.ComponentTemplate
import app.layout.FontCache
import app.live.ui2.BackdropRenderer
import app.live.ui2.StyleResolver
import app.results.ResultListener
import app.supply.ConstantSupplier
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.android.volley.toolbox.a
import com.android.volley.toolbox.b_2
import com.appodeal.ads.initializing.h_2
import com.explorestack.protobuf.c5_2
import com.facebook.LoggingBehavior
import com.facebook.j0_2
import com.facebook.j_2
import com.facebook.v_2
import com.facebook.internal.f0_2
import java.io.DataOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlin.math.min

class RendererHelper : CreationExtrasKey<Any?>, ResultListener, c5_2, Lifecycle {
    @Throws(IOException::class, AuthFailureError::class)
    fun performRequest(request: HttpRequest, params: Map<String, String>): a {
        val urlString = request.url
        val headers: MutableMap<String, String> = HashMap()
        // Request headers are added after params, so on a name clash the request's value wins.
        headers.putAll(params)
        headers.putAll(request.headers)
        val url: URL = URL(urlString)
        val connection = url.openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
        val timeoutMs = request.timeoutMs
        // The same timeout bounds both connecting and each read.
        connection.setConnectTimeout(timeoutMs)
        connection.setReadTimeout(timeoutMs)
        // The finally block disconnects only while this is false, which covers exceptions thrown
        // before the body is handed off.
        var keepOpen = false
        connection.useCaches = false
        connection.doInput = true
        val https = "https".equals(url.protocol)
        try {
            // Headers are set before applyRequestMethod, so writeBody can see a Content-Type that
            // came from them.
            for (headerName in headers.keys) {
                connection.setRequestProperty(headerName, headers[headerName])
            }
            applyRequestMethod(connection, request)
            // Reading the status sends the request, so the method and any body must already be
            // written above.
            val responseCode = connection.responseCode
            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }
            val httpResult: a
            // No body is read for method 4, which applyRequestMethod sends as HEAD, or for 1xx,
            // 204 and 304 replies, which carry none under HTTP. Example: a 204 reply yields a(204,
            // headers, -1, null), and the connection is then closed.
            if (request.method == 4 || 100 <= responseCode && responseCode < 200 || responseCode == 204 || responseCode == 304) {
                httpResult =
                    a(responseCode, toHeaderList(connection.headerFields), -1, null)
            } else {
                // Set before the result is built, so the finally block leaves the connection open
                // for the b_2 body reader; disconnecting would cut off its stream.
                keepOpen = true
                httpResult = a(
                    responseCode,
                    toHeaderList(connection.headerFields),
                    connection.contentLength,
                    b_2(connection)
                )
            }
            return httpResult
        } finally {
            if (!keepOpen) {
                connection.disconnect()
            }
        }
    }

    override fun isActive(): Boolean {
        return true
    }

    /**
     * Creates the shared j_2 once, from the LocalBroadcastManager of v_2.a()'s context and a new
     * j0_2, then returns that same object on later calls.
     */
    @Synchronized
    fun getBroadcastHelper(): j_2 {
        if (j_2.g == null) {
            val appContext = v_2.a()
            j_2.g =
                j_2(LocalBroadcastManager.getInstance(appContext), j0_2())
        }
        return j_2.g!!
    }

    fun logInternal(logBehavior: LoggingBehavior, priority: Int, tag: String, string: String) {
        var tag = tag
        var string = string
        // Nothing is printed, prefixed or redacted when v_2.h is false for this behavior.
        if (!v_2.h(logBehavior)) {
            return
        }
        val logTag = "FacebookSDK."
        // Example: tag "Graph" becomes "FacebookSDK.Graph", while "FacebookSDK.Graph" is left as
        // is.
        if (!tag.startsWith(logTag)) {
            tag = logTag + tag
        }
        // Each key in f0_2.d is replaced by its value as a literal, case-sensitive match, under
        // the same lock redactAccessToken takes to add entries.
        synchronized(this) {
            for (button in f0_2.d.entries) {
                string = string.replace(button.key, button.value, false)
            }
        }
        Log.println(priority, tag, string)
        // For DEVELOPER_ERRORS, a new exception's stack trace is printed, so the log shows the
        // call chain that reached here.
        if (logBehavior === LoggingBehavior.DEVELOPER_ERRORS) {
            Exception().printStackTrace()
        }
    }

    fun logLine(logBehavior: LoggingBehavior, tag: String, string: String) {
        // Logs at fixed priority 3 with no formatting step.
        logInternal(logBehavior, 3, tag, string)
    }

    @Synchronized
    fun redactAccessToken(accessToken: String) {
        // When access-token logging is enabled, the token is never registered, so later logs show
        // it unchanged.
        if (v_2.h(LoggingBehavior.INCLUDE_ACCESS_TOKENS)) {
            return
        }
        synchronized(this) {
            // Later logInternal calls replace the token text with this marker; registering the
            // same token again just overwrites the entry.
            f0_2.d.put(accessToken, "ACCESS_TOKEN_REMOVED")
        }
    }

    fun renderBitmap(
        context: CameraLiveActivity,
        template: ComponentTemplate,
        data: ComponentInstance,
        env: ComponentEnv,
        fontCache: FontCache,
        width: Int,
        height: Int
    ): Bitmap {
        // --- Background ---
        val style: List<*> = BackdropRenderer.gradientStops
        // The backdrop is made at the requested size with the template's picked style, and all
        // later drawing goes onto it through bmpCanvas.
        val bmp: Bitmap = BackdropRenderer.createBackdropBitmap(
            context,
            StyleResolver.pickStyle(template),
            width,
            height
        )
        val bmpCanvas = Canvas(bmp)

        // Effects are drawn over a translucent black veil.
        if ("effect".equals(template.type)) {
            bmpCanvas.drawColor(-1946157056)
        }

        // --- Component ---
        val animated = template.isAnimated()
        // Animated templates get callbacks and an animation state; static ones use the shorter
        // constructor.
        val callbacks = if (animated) CompositeCallbacks(0) else null

        val animState = if (animated) ConstantSupplier(2) else null

        val component =
            if (animated) CelebrationWidget(template, data, env, fontCache, callbacks, animState)
            else CelebrationWidget(template, data, env, fontCache)
        try {
            val time = 2.4f
            // The scale fits the component inside the bitmap, and the component is drawn centred
            // at (width/2, height/2) with time value 2.4.
            val scale = computeScale(this, template, width, height)
            val canvas = Canvas2(bmpCanvas, width, height)
            CelebrationWidget.drawAt(component, canvas, time, scale, width / 2f, height / 2f)
        } finally {
            // The reset runs even when drawing throws, and the bitmap is returned only after it.
            component.reset()
        }
        return bmp
    }

    fun logRichMessage(logBehavior: LoggingBehavior, tag: String, format: String, vararg args: Any?) {
        // The enabled check comes before String.format, so disabled behaviors skip formatting;
        // logInternal checks once more.
        if (v_2.h(logBehavior)) {
            logInternal(logBehavior, 3, tag, String.format(format, *args))
        }
    }

    override fun log(level: Level, message: String) {
        // OFF has the largest intValue, so without this check toLogPriority would print it at
        // ERROR.
        if (level == Level.OFF) {
            return
        }
        val androidLogLevel = toLogPriority(level)
        val tag = "EventBus"
        Log.println(androidLogLevel, tag, message)
    }

    override fun logWithThrowable(level: Level, message: String, throwable: Throwable) {
        if (level == Level.OFF) {
            return
        }
        val androidLogLevel = toLogPriority(level)
        val tag = "EventBus"
        // The stack trace is appended after a newline, so message and trace form one log entry.
        Log.println(
            androidLogLevel,
            tag,
            message + "\n" + Log.getStackTraceString(throwable)
        )
    }

    override fun shutdown() {}

    companion object {
        fun getInstance2(): RendererHelper {
            // The @Volatile read avoids locking once the instance exists, and the second check
            // under the class lock keeps two racing threads from each creating one.
            return instance ?: synchronized(RendererHelper::class.java) {
                instance ?: RendererHelper().also { instance = it }
            }
        }

        @Volatile
        var instance: RendererHelper? = null
        @Volatile
        var executor: ThreadPoolExecutor? = null

        /**
         * The pool is created on the first call: core size is the processor count, the maximum is
         * twice that, idle extra threads live 60 s, and up to 50 tasks wait in the queue. Extra
         * threads start only once the queue is full. With 4 processors, when 8 threads are busy
         * and 50 tasks are queued, CallerRunsPolicy runs the new task on the calling thread. The
         * Future returned by submit is discarded, so an exception from the task stays inside it.
         */
        fun execute(task: Runnable) {
            (executor ?: synchronized(this) { executor ?: ThreadPoolExecutor(
                Runtime.getRuntime().availableProcessors(),
                Runtime.getRuntime().availableProcessors() * 2,
                60L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(50),
                ThreadPoolExecutor.CallerRunsPolicy()
            ).also { executor = it } }).submit(task)
        }

        fun toLogPriority(level: Level): Int {
            val levelValue = level.intValue()
            // Example: 700 is below 800 but not below 500, giving DEBUG. 800 gives INFO, 950 gives
            // WARN, 1000 and above give ERROR, and anything below 500 gives VERBOSE.
            return if (levelValue < 800) {
                if (levelValue < 500) Log.VERBOSE else Log.DEBUG
            } else if (levelValue < 900) {
                Log.INFO
            } else if (levelValue < 1000) {
                Log.WARN
            } else {
                Log.ERROR
            }
        }

        fun toHeaderList(headers: Map<String?, List<String>>): ArrayList<HeaderPair> {
            val result = ArrayList<HeaderPair>(headers.size)
            for (kv in headers.entries) {
                // HttpURLConnection reports the status line under a null key, and such entries are
                // skipped. Each value of a multi-valued header becomes its own pair, so the list
                // can grow past its initial capacity of the map size.
                val key = kv.key ?: continue
                val values = kv.value
                for (value in values) {
                    result.add(HeaderPair(key, value))
                }
            }
            return result
        }

        // ---------------------------------------------------------------------
        // Scaling
        // ---------------------------------------------------------------------
        fun computeScale(
            context: RendererHelper,
            comp: ComponentTemplate,
            widthPx: Int,
            heightPx: Int
        ): Float {
            // Example: a 100 by 50 box with non-zero rotation becomes 115 by 57.5. On 1080 by
            // 1920, scaleW = 928.8 / 115 ≈ 8.08 and scaleH = 1651.2 / 57.5 ≈ 28.7, so the width
            // limits the scale to about 8.08.
            val safe = 0.86f // leave margin around edges
            val compWpx = comp.box.resolveWidth(40f)
            val compHpx = comp.box.resolveHeight(22.5f)
            // Any non-zero rotation enlarges the box by 15% on both axes, whatever the angle.
            val boxW = compWpx * (if (comp.box.rot == 0f) 1f else 1.15f)
            val boxH = compHpx * (if (comp.box.rot == 0f) 1f else 1.15f)
            // Taking the smaller of the two ratios keeps both sides within 86% of the bitmap.
            val scaleW = (widthPx * safe) / boxW
            val scaleH = (heightPx * safe) / boxH
            return min(scaleW, scaleH)
        }

        @Throws(IOException::class, AuthFailureError::class)
        fun applyRequestMethod(connection: HttpURLConnection, request: HttpRequest) {
            when (request.method) {
                -1 -> {
                    // Method -1 sends POST only when postBody is non-null; otherwise it returns
                    // without setting a method, leaving the connection's default GET.
                    val postBody = request.postBody ?: return
                    connection.requestMethod = "POST"
                    writeBody(connection, request, postBody)
                }

                0 -> connection.requestMethod = "GET"
                // POST, PUT and PATCH set the verb first and write a body only if one exists, so a
                // bodiless POST still goes out as POST.
                1 -> {
                    connection.requestMethod = "POST"
                    val postBody = request.body ?: return
                    writeBody(connection, request, postBody)
                }

                2 -> {
                    connection.requestMethod = "PUT"
                    val body = request.body ?: return
                    writeBody(connection, request, body)
                }

                3 -> connection.requestMethod = "DELETE"
                4 -> connection.requestMethod = "HEAD"
                5 -> connection.requestMethod = "OPTIONS"
                6 -> connection.requestMethod = "TRACE"
                7 -> {
                    connection.requestMethod = "PATCH"
                    val body = request.body ?: return
                    writeBody(connection, request, body)
                }

                else -> throw IllegalStateException("Unknown method type.")
            }
        }

        @Throws(IOException::class)
        fun writeBody(
            connection: HttpURLConnection,
            request: HttpRequest,
            postBody: ByteArray
        ) {
            // doOutput must be set before the output stream is requested.
            connection.doOutput = true
            val properties: Map<String?, List<String>> =
                connection.requestProperties
            // A Content-Type already applied from the request headers in performRequest is kept;
            // bodyContentType fills in only when none is set.
            if (!properties.containsKey("Content-Type")) {
                connection.setRequestProperty("Content-Type", request.bodyContentType)
            }
            // Closing the stream completes the body before performRequest reads the response code.
            val out = DataOutputStream(connection.outputStream)
            out.write(postBody)
            out.close()
        }

        fun findNetwork(networkName: String): h_2? {
            // Linear search comparing each value's b with the name by equality; it returns the
            // first match, or null when none matches.
            for (networkModel in h_2.values()) {
                if (networkModel.b == networkName) {
                    return networkModel
                }
            }
            return null
        }
    }

}
