/*
 * Each public method reads the shared fields through casts to the types one constructor stores.
 * initialize expects the TemplateWebView constructor, loadContent the File constructor and release
 * the visibility constructor. computeTransformMatrix needs FloatArray matrices in nine fields and
 * a c0_2 in jobHandle. On an instance built another way a cast can fail with ClassCastException.
 * Within a role the fields form a pipeline: loadContent awaits the directory job that the File
 * constructor started, and release removes the listener and cancels the scope that the visibility
 * constructor set up.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid

import android.content.Context
import android.opengl.Matrix
import android.view.View
import android.view.ViewTreeObserver
import com.google.common.base.Preconditions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidBridge
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidOrientation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidOrientationProperties
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateWebView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.ClickthroughEventHandler
import diagnostics.TaggedLogger
import fetching.FileLoaderBuilder
import h5.p0
import h5.p1_2
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import k5.c0_2
import k5.d0_2
import k5.e0_2
import k5.f0_2
import k5.g0_2
import k5.h0_2
import k5.j0_2
import k5.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import logging.Logger
import org.json.JSONObject
import r5.u_2
import rules.ViewStateRule
import rules.VisibilityReference
import rules.VisibleAreaRule
import app.callbacks.MultiListener
import tracking.VisibilityTrackerListener
import app.util3.CoroutineDispatchers
import app.util3.ViewRestorer
import visibility.VisibilityParams

/**
 * Holds the state for one of several roles, chosen by the constructor: MRAID creative setup,
 * content loading into a temporary directory, view visibility tracking, overlay transform
 * matrices, or player handler wiring. The fields are shared between these roles.
 */
open class MraidCreativeController {

    /**
     * Holds a directory File, the TemplateWebView, a TaggedLogger or the player listener,
     * depending on the constructor; computeTransformMatrix reads it as the scale-to-fit matrix.
     */
    @JvmField
    val tempDir: Any

    @JvmField
    val appContext: Any

    @JvmField
    val logger: Any

    /**
     * A lazy IO scope, the MRAID context handler, an AtomicBoolean cleared by release, or a value
     * from the clock; the transform uses it as the rotation matrix.
     */
    @JvmField
    val lazyContentFetcher: Any

    /**
     * In the visibility role this plain Any() is the monitor that release synchronizes on; the
     * transform also uses it as the scale matrix.
     */
    @JvmField
    val contentFetcherBuilder: Any

    @JvmField
    val dispatchers: Any

    /**
     * A var because initialize resets it to MraidState.Default; other roles keep a lazy file
     * loader, an AtomicBoolean or an e0_2 here.
     */
    @JvmField
    var lazyState: Any

    @JvmField
    val lock: Any

    @JvmField
    val visibilityFlags: Any

    /**
     * Stays null unless a constructor sets it; loadContent awaits it as the directory job, and
     * release treats null as no tracked view.
     */
    @JvmField
    var jobHandle: Any? = null

    constructor(context: Context, tempDir: File, dispatchers: CoroutineDispatchers, logger: Logger) {
        this.tempDir = tempDir
        contentFetcherBuilder = FileLoaderBuilder
        this.dispatchers = dispatchers
        this.logger = logger
        appContext = context.applicationContext
        // The lazy is forced at once by scope.value below; SupervisorJob keeps one failed child
        // from cancelling its siblings.
        val scope = lazy { CoroutineScope(SupervisorJob() + dispatchers.io()) }
        lazyContentFetcher = scope
        // The loader is only built on first access of lazyState.value.
        lazyState = lazy { FileLoaderBuilder.build() }
        lock = Any()
        visibilityFlags = LinkedHashMap<String, Any>()
        // mkdirs returns false rather than throwing when the directory exists or can't be made, so
        // a false result doesn't make this job fail.
        jobHandle = scope.value.async(dispatchers.io()) {
            tempDir.mkdirs()
        }
    }

    /**
     * dispatchers must be assigned before lock, because the MraidBridge is built from that same
     * main-thread scope read back through the field.
     */
    constructor(context: Context, webView: TemplateWebView, clickthroughEventHandler: ClickthroughEventHandler) {
        appContext = context
        tempDir = webView
        contentFetcherBuilder = clickthroughEventHandler
        dispatchers = CoroutineScope(Dispatchers.Main)
        val jsCommands = MultiListener()
        jsCommands.webView = webView
        logger = jsCommands
        lazyContentFetcher = MraidContextHandler(context, this)
        lazyState = MraidState.Default
        lock = MraidBridge(webView, context, dispatchers as CoroutineScope)
        // One flow sits in both visibilityFlags and jobHandle, starting from
        // MraidOrientationProperties(true, MraidOrientation.None).
        visibilityFlags = MutableStateFlow(MraidOrientationProperties(true, MraidOrientation.None))
        jobHandle = visibilityFlags
    }

    /**
     * All three AtomicBooleans start false; jobHandle stays null, so release skips listener
     * removal unless a WeakReference to a view is stored there.
     */
    constructor(visibilityParams: VisibilityParams, visibilityTrackerListener: VisibilityTrackerListener) {
        appContext = visibilityTrackerListener
        tempDir = TaggedLogger("VisibilityTracker")
        contentFetcherBuilder = Any()
        // Returning true lets every draw pass go ahead.
        logger = ViewTreeObserver.OnPreDrawListener { true }
        lazyContentFetcher = AtomicBoolean(false)
        lazyState = AtomicBoolean(false)
        lock = AtomicBoolean(false)
        // Main.immediate runs work at once when already on the main thread instead of posting it.
        dispatchers = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        // Rules every tracked view is checked against
        val list = ArrayList<Any>()
        val full = 1.0f
        list.add(ViewStateRule(true, full, full, full))
        // The second rule compares visible area against the parent view with a 50.0f threshold.
        list.add(VisibleAreaRule(VisibilityReference.PARENT_VIEW, 50.0f))
        visibilityFlags = list
    }

    /**
     * Each field gets its own p_2.g() call; jobHandle stays null.
     */
    constructor() {
        tempDir = p_2.g()
        appContext = p_2.g()
        logger = p_2.g()
        lazyContentFetcher = p_2.g()
        contentFetcherBuilder = p_2.g()
        dispatchers = p_2.g()
        lazyState = p_2.g()
        lock = p_2.g()
        visibilityFlags = p_2.g()
    }

    constructor(
        player: u_2,
        controller: r5.p_2,
        clock: j0_2,
        firstValue: Int,
        secondValue: Int,
        thirdValue: Int,
        fourthValue: Int,
    ) {
        appContext = player
        contentFetcherBuilder = controller
        dispatchers = clock
        logger = p1_2()
        lazyContentFetcher = clock.a(player.u, com.google.android.exoplayer2.util.a(this, 3))
        lazyState = e0_2(this, firstValue)
        lock = f0_2(this, secondValue)
        visibilityFlags = g0_2(this, thirdValue)
        jobHandle = h0_2(this, fourthValue)
        val listener = d0_2(this)
        tempDir = listener
        // The listener is registered last, so a call that reaches back into this instance finds
        // every field assigned.
        player.f(listener)
    }

    /**
     * Initializes the MRAID bridge and publishes base capabilities/state.
     * It sets default placement type and feeds screen metrics once.
     */
    fun initialize() {
        // Resetting first makes the setState script below always announce Default, whatever state
        // was held before.
        lazyState = MraidState.Default
        val jsCommands = logger as MultiListener
        jsCommands.runScript("mraidbridge.setSupports(false,false,false,false,true)")
        val state = lazyState as MraidState
        jsCommands.runScript("mraidbridge.setState(" + JSONObject.quote(state.label) + ")")
        jsCommands.runScript("mraidbridge.setPlacementType(" + JSONObject.quote("interstitial") + ")")
        val bridge = lock as MraidBridge
        // Screen metrics are read once from the flow's current value.
        jsCommands.updateScreenMetrics(bridge.currentViewStateFlow.value.screenRectPx)
        val scope = dispatchers as CoroutineScope
        // Each call launches another collector in the main scope, so calling initialize twice
        // forwards every viewability change twice; collection stops only when that scope is
        // cancelled.
        bridge.globalViewabilityStateFlow.onEach { viewable ->
            jsCommands.setViewable(viewable)
        }.launchIn(scope)
        bridge.currentViewStateFlow.onEach { viewState ->
        }.launchIn(scope)
    }

    /**
     * Runs the content request for [url] on the background dispatcher and returns its result.
     */
    suspend fun loadContent(url: String, timeout: g60.d_2?): Result<Any?> =
        withContext((dispatchers as CoroutineDispatchers).io()) {
            // runCatching turns any throwable from await, cancellation of the directory job
            // included, into a failed Result.
            runCatching {
                (jobHandle as Deferred<*>).await()
                // The name is the decimal hash code of url, so a url hashing to -42 maps to
                // tempDir/-42, and the same url always yields the same path.
                File(tempDir as File, url.hashCode().toString())
            }
        }

    /**
     * Computes the transform matrix for content positioning on the screen.
     *
     * @param size Size of the content.
     * @param settings Anchor, scale and rotation settings.
     * @return Transform matrix as a float array.
     */
    fun computeTransformMatrix(size: c0_2, settings: p0): FloatArray {
        // All nine matrices are reset to identity first so nothing from an earlier call carries
        // over; each must hold 16 floats in the column-major layout that android.opengl.Matrix
        // uses.
        val scaleToFit = tempDir as FloatArray
        Matrix.setIdentityM(scaleToFit, 0)
        val translate = appContext as FloatArray
        Matrix.setIdentityM(translate, 0)
        val anchorTranslate = logger as FloatArray
        Matrix.setIdentityM(anchorTranslate, 0)
        val scale = contentFetcherBuilder as FloatArray
        Matrix.setIdentityM(scale, 0)
        val inverseScale = dispatchers as FloatArray
        Matrix.setIdentityM(inverseScale, 0)
        Matrix.setIdentityM(lazyContentFetcher as FloatArray, 0)
        val aspect = lazyState as FloatArray
        Matrix.setIdentityM(aspect, 0)
        val inverseAspect = lock as FloatArray
        Matrix.setIdentityM(inverseAspect, 0)
        val transform = visibilityFlags as FloatArray
        Matrix.setIdentityM(transform, 0)
        val anchor = settings.d()
        Matrix.translateM(translate, 0, anchor.first as Float, anchor.second as Float, 0.0f)
        // Throws NullPointerException when no background size is stored, before any division by
        // it.
        Preconditions.checkNotNull(jobHandle as c0_2?)
        val width = size.a
        val background = jobHandle as c0_2
        // For example, content width 1080 over background width 540 gives 2.0; the height ratio is
        // formed the same way below.
        val widthRatio = width.toFloat() / background.a
        val height = size.b.toFloat()
        Matrix.scaleM(scaleToFit, 0, widthRatio, height / background.b, 1.0f)
        val scalePair = settings.scale
        Matrix.scaleM(scale, 0, scalePair.first as Float, scalePair.second as Float, 1.0f)
        Matrix.invertM(inverseScale, 0, scale, 0)
        val frameAnchor = settings.b()
        // The frame anchor is negated, so this matrix shifts the anchor point to the origin.
        Matrix.translateM(
            anchorTranslate, 0, (frameAnchor.first as Float) * -1.0f,
            (frameAnchor.second as Float) * -1.0f, 0.0f
        )
        // Rotation is about the z axis by settings.e() degrees.
        Matrix.rotateM(lazyContentFetcher as FloatArray, 0, settings.e(), 0.0f, 0.0f, 1.0f)
        // Scales x by height over width: 1920 by 1080 content gives about 1.78, and inverseAspect
        // undoes it.
        Matrix.scaleM(aspect, 0, height / width, 1.0f, 1.0f)
        Matrix.invertM(inverseAspect, 0, aspect, 0)
        // Each multiplyMM appends on the right, so the last factor acts first on a vertex. The
        // product is translate, scale-to-fit, scale, anchor shift, inverse scale, aspect,
        // rotation, inverse aspect, then scale again.
        Matrix.multiplyMM(transform, 0, transform, 0, appContext as FloatArray, 0)
        Matrix.multiplyMM(transform, 0, transform, 0, tempDir as FloatArray, 0)
        Matrix.multiplyMM(transform, 0, transform, 0, contentFetcherBuilder as FloatArray, 0)
        Matrix.multiplyMM(transform, 0, transform, 0, logger as FloatArray, 0)
        Matrix.multiplyMM(transform, 0, transform, 0, dispatchers as FloatArray, 0)
        Matrix.multiplyMM(transform, 0, transform, 0, lazyState as FloatArray, 0)
        Matrix.multiplyMM(transform, 0, transform, 0, lazyContentFetcher as FloatArray, 0)
        Matrix.multiplyMM(transform, 0, transform, 0, lock as FloatArray, 0)
        Matrix.multiplyMM(transform, 0, transform, 0, contentFetcherBuilder as FloatArray, 0)
        // The returned array is the visibilityFlags field itself, so the next call overwrites it.
        return transform
    }

    /**
     * Releases allocated resources and stops observers.
     * Cancels ongoing jobs and sets initialization and visibility flags to false.
     */
    fun release() {
        // Synchronizing on the shared monitor makes concurrent release calls run one at a time.
        synchronized(contentFetcherBuilder) {
            (lazyContentFetcher as AtomicBoolean).set(false)
            // A null reference or a collected view skips listener removal, but the flags and the
            // scope are still reset.
            val reference = jobHandle as WeakReference<*>?
            val view = reference?.get() as View?
            if (view != null) {
                (tempDir as TaggedLogger).log(null) { "Stopping visibility tracking of $view" }
                // Detach the listener from the view's ViewTreeObserver
                ViewRestorer.removeViewTreeListener(view, logger as ViewTreeObserver.OnPreDrawListener)
            }
            // Cancel any active coroutines or jobs
            (dispatchers as CoroutineScope).coroutineContext.cancel()
            (lazyState as AtomicBoolean).set(false)
            (lock as AtomicBoolean).set(false)
        }
    }

}
