package app.dispatch4

import adcallback.ErrorForwarder
import adload.RxAdCallback
import app.callback.CallbackAdapter
import ads.DispatchRunnable as AdDispatchRunnable
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.support.v4.media.session.b_2
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.work.ForegroundInfo
import androidx.work.Logger
import callbacks.CallbackRunnable
import app.ui.adapters.ChatAdapter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.EmptyCoroutineContext
import camera.control.CameraTask
import egl.EglContextHolder
import executor.GlideTask
import flv.SrsFrame
import rtmp.RtmpConnectionListener
import muxer.FlvMuxer
import foreground.ServiceHolder
import androidx.arch.core.util.Function
import androidx.work.impl.utils.futures.SettableFuture
import gles.DocumentWriter
import gpufilter.BaseFilter
import glfilter.TextureLayer
import glutil.GlUtils
import glview.GlHandlerQueue
import iab.ErrorCallback
import image.BitmapCache
import image.RemoteImageLoader
import io.bidmachine.f1_2
import io.bidmachine.iab.vast.activity.f_2
import io.bidmachine.iab.vast.processor.VastAd
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.URL
import livedata.AuthServiceConfiguration
import app.media.handlers.MediaMessageHandler
import app.ads.callbacks.MultiRoleHandler
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId
import app.ui.touch.AdConfig2
import app.ixsator.BackgroundReplaceFilter
import app.ixsator.StrokeOverlay
import app.ixsator.WarpOverlay
import recreate.ActivityRecreator
import recreate.LifecycleCheckCallbacks
import app.livestream.frame.EncoderSurfaceRenderer
import rendering.RendererException
import scheduling.DispatchUtils
import scheduling.LimitedDispatcher
import gl.TextureProgram
import shader.GlProgramSource
import shader.GlSetup
import stats.DeviceStats
import app.live.dialog.SwitchingListener
import svg.SvgImage
import vast.AdEventSource
import work.WorkerWrapper
import workrunner.WorkForegroundRunnable

/**
 * Runnable that switches on type to pick one of many unrelated jobs; target and arg carry that
 * job's inputs, and each branch casts them to the types it expects, so a wrong pairing fails with
 * ClassCastException at run time.
 */
@OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
class DispatchRunnable( val type:Int, val target:Any?, var arg:Any? ): Runnable {

    /**
     * The flag is ignored; this overload only reorders the arguments into the primary constructor.
     */
    constructor(arg: Any?, type: Int, target: Any?, flag: Boolean) : this(type, target, arg)

    /**
     * Builds a type 18 job; source is not stored, the error callback becomes target and the
     * forwarder becomes arg.
     */
    constructor(source: AdEventSource?, forwarder: ErrorForwarder?, error: ErrorCallback?) : this(18, error, forwarder)

    /**
     * Builds a type 5 job; arg starts null and later holds the connection so the finally block can
     * disconnect it.
     */
    constructor(loader: RemoteImageLoader?) : this(5, loader, null)

    override fun run() {

        when (type) {
            27 -> updateValue()
            22 -> {
                val bitmap: Bitmap? = arg as Bitmap?

                if(!bitmap!!.isRecycled){
                    val wo = target as WarpOverlay
                        val i0 = intArrayOf(0)

                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)


                        if(wo.textureId!=-1){
                            i0[0] = wo.textureId
                            GLES20.glDeleteTextures(1, i0, 0)
                            wo.textureId=-1
                        }

                        // Passing -1 makes loadTexture create a new texture instead of reusing
                        // one.
                        wo.textureId = GlUtils.loadTexture(bitmap, -1)

                }
            }
            23 -> {
                val bitmap: Bitmap? = arg as Bitmap?

                if(!bitmap!!.isRecycled){
                    val so = target as StrokeOverlay
                    val i0 = intArrayOf(0)

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)


                    if(so.textureId!=-1){
                        i0[0] = so.textureId
                        GLES20.glDeleteTextures(1, i0, 0)
                        so.textureId=-1
                    }

                    so.textureId =  GlUtils.loadTexture(bitmap, -1)

                }
            }
            24 -> {
                val bitmap: Bitmap? = arg as Bitmap?

                if(!bitmap!!.isRecycled){
                    val ol = target as BackgroundReplaceFilter

                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3)

                    ol.secondImageTextureId=GlUtils.loadTexture(bitmap, ol.secondImageTextureId)
                }
            }
            11 -> {
                var bitmap: Bitmap? = arg as Bitmap?
                val ze = target as TextureLayer

                if(ze.textureId==-1 && bitmap != null){

                    if(!bitmap.isRecycled){
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
                        ze.textureId = GlUtils.loadTexture(bitmap, -1)

                    }

                }
            }

            0->{
                 val dispatcher = target as DelayedWorkTracker
                 val workSpec = arg as WorkSpec
                 Logger.get().debug(DelayedWorkTracker.TAG, "Scheduling work " + workSpec.id)
                 dispatcher.scheduler.schedule(workSpec)
             }
            1-> {
                val clickTask = AdDispatchRunnable(this, 15)
                val ml = target as AdConfig2
                val handler = ml.clickHandler

                val pt = arg as Point
                val x2 = pt.x
                val y2 = pt.y
                val view = ml.mraidView

                // Dispatches a synthetic click at the given point inside the page
                if (!handler.released.get()) {
                    view.evaluate("(function click(x, y) {var ev = new MouseEvent('click', {    'view': window,    'bubbles': true,    'cancelable': true,    'screenX': x,    'screenY': y});var el = document.elementFromPoint(x, y);if (el !== null) {      el.dispatchEvent(ev); }})("+x2+", "+y2+")")
                    handler.pending = clickTask
                    handler.postDelayed(clickTask, 150L)
                }
            }

            8 -> {
                val ge = target as GlideTask

                if (ge.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build())
                }

                try {
                    (arg as Runnable).run()
                } catch (throwable: Throwable) {
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", throwable)
                    }
                }

            }

            3 -> {
            val app = arg as Application
            val callbacks = target as LifecycleCheckCallbacks
            app.unregisterActivityLifecycleCallbacks(callbacks)
        }
            2 ->{
                val listener = arg as LifecycleCheckCallbacks

                listener.currentlyRecreatingActivity = target
            }
            4 -> {
                val activity = target

                val activityThread = arg

                try {
                    // The three-argument stop method is used when it was found; otherwise the
                    // two-argument form is called.
                    val performStop3Params = ActivityRecreator.performStopActivity3Params
                    if (performStop3Params != null) {
                        performStop3Params.invoke(activityThread, activity, false,
                            "AppCompat recreation")
                    } else {
                        ActivityRecreator.performStopActivity2Params.invoke(activityThread, activity, false)
                    }
                } catch (e: RuntimeException) {
                    if (e.javaClass == RuntimeException::class.java && e.message != null &&
                        e.message!!.startsWith("Unable to stop")
                    ) {
                        throw e
                    }
                } catch (e: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }



            }

            20 -> {
                val source = target as AdEventSource
                val showState = source.showState
                if (showState != null) {
                    val errorVast2 = arg as ErrorCallback
                    val vastEventListener = showState.controller as f_2
                    val vastCallback = vastEventListener.w

                    val message = "Error loading video after showing with " + showState.source + " - " + errorVast2
                    vastEventListener.m(vastCallback, source, ErrorCallback( 5, message))
                }
            }
            19 -> {
                val source = target as AdEventSource
                val showState = source.showState
                if (showState != null) {
                    val vast = arg as VastAd
                    (showState.controller as f_2).h(source, vast, showState.options)
                }
            }
            18-> {
                val errorIAB = (arg as ErrorForwarder?)
                if(errorIAB!=null){
                    val nw = (target as ErrorCallback)
                    val adRequestListener = errorIAB.delegate
                    val nwError = io.sentry.config.a.L(nw)
                    (adRequestListener as RxAdCallback).onLoadFailed(nwError)
                }
            }

            17-> {
                val adRequestListener = (arg as CallbackAdapter)
                (adRequestListener.delegate as f1_2).h()
            }
            16 -> {
                val task = target as CameraTask
                val adapter = task.owner as ChatAdapter
                (adapter.data as ArrayList<Any?>).clear()
                (adapter.data as ArrayList<Any?>).addAll(task.point as List<Any?>)
                (arg as DiffUtil.DiffResult).dispatchUpdatesTo(adapter)
            }
            9, 10 -> {
            }
            12 -> {
                val sessionJob = arg as CoroutineDispatcher
                val requestContext = target as CancellableContinuation<Unit>
                with(requestContext) { sessionJob.resumeUndispatched(Unit) }
            }

        15 -> runRenderLoop()


           28-> {
               runAndRelease()
            }



            6-> {

                val glts = target as GlHandlerQueue
                val previous = glts.program
                glts.program = arg as BaseFilter
                previous?.destroy()

                glts.program!!.init()

                GLES20.glUseProgram(glts.program!!.workerThread)

                glts.program!!.onOutputSizeChanged(glts.viewportWidth, glts.viewportHeight)

            }

            7-> {
                val glt = target as GlHandlerQueue

                val author = arg as Bitmap

                // Odd widths are padded by one transparent column
                var authorBmp2: Bitmap? = null

                if(author.width%2==1){
                    authorBmp2 = Bitmap.createBitmap(author.width+1, author.height, Bitmap.Config.ARGB_8888)

                    authorBmp2.density = author.density

                    val c = Canvas(authorBmp2)

                    c.drawARGB(0, 0, 0, 0)

                    c.drawBitmap(author, 0f, 0f, null )
                }


                glt.textureId = GlUtils.loadTexture(authorBmp2 ?: author, glt.textureId)
                // The padded copy is no longer needed once it is uploaded, so it is recycled; the
                // caller's bitmap is left alone.
                authorBmp2?.recycle()
                glt.imageWidth = author.width
                glt.imageHeight = author.height


                glt.onImageChanged()
            }

            5-> {

                val iv = target as RemoteImageLoader
                var stream: java.io.InputStream? = null
                try {

                    // The URL is opened several times; only the first connection is kept in arg,
                    // so only that one is disconnected.
                    val url = URL(iv.url)
                    arg = url.openConnection() as HttpURLConnection
                    // first pass only reads the bounds
                    stream = url.openConnection().getInputStream()
                    // The bounds pass uses options built with true; it fills the loader's decode
                    // options before the full decode.
                    BitmapFactory.decodeStream(stream, Rect(), RemoteImageLoader.decodeOptions(iv,true))
                    stream.close()


                    stream = url.openConnection().getInputStream()
                    val bitmap :Bitmap?

                    if((arg as HttpURLConnection).contentType.equals("image/svg+xml")) {

                        val picture = SvgImage.fromInputStream(stream).renderToPicture()
                        bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
                        val c = Canvas(bitmap)
                        c.drawPicture(picture)

                    }
                    else
                        bitmap = BitmapFactory.decodeStream(stream, null, RemoteImageLoader.decodeOptions(iv,false))
                    stream.close()
                    BitmapCache.put(iv.url, bitmap)
                    // The result is cached under the URL and then delivered on the loader's
                    // handler thread.
                    iv.handler.post (CallbackRunnable(18, iv, bitmap))

                } catch (e: RuntimeException) {
                    iv.onError(e)
                } catch (e: Error) {
                    iv.onError(Exception(e.toString()))
                } catch (e: Exception) {
                    iv.onError(e)
                } finally {
                    try {
                        stream?.close()
                    } catch (ignored: Exception) {
                    }
                    (arg as HttpURLConnection?)?.disconnect()
                }

            }



            13-> {
                val switcher = target as SwitchingListener

                val result = try {
                    Thread.sleep((switcher.target as FlvMuxer).reconnectAttempts * 2000L)
                    try {
                        ((switcher.target as FlvMuxer).connection as java.io.Closeable?)?.close()
                    } catch (ignored: Exception) {
                    }
                    (switcher.target as FlvMuxer).frameQueue.clear()
                    val muxer = switcher.target as FlvMuxer
                    muxer.resetPending = true

                    // reconnect the socket
                    if (muxer.url != null) {
                        // A null url means the stream was stopped meanwhile, so no reconnect
                        // is tried.
                        (switcher.target as FlvMuxer).connect(arg as String)
                    } else false

                } catch (ie: InterruptedException) {
                    // An interrupt during the back-off counts as a failed attempt.
                    false
                } finally {
                    (switcher.target as FlvMuxer).reconnecting.set(false)
                }
                if (result) {
                    val muxer = switcher.target as FlvMuxer
                    val encoder = muxer.encoder
                    // Clearing these flags makes the encoder resend its header and metadata on the
                    // new connection.
                    encoder.state.headerSent = false
                    encoder.metadataSent = false
                    muxer.reconnectAttempts = 0
                    Log.i("SrsFlvMuxer", "reconnected")

                    ((switcher.target as FlvMuxer).connectionListener as RtmpConnectionListener).onConnectionSuccess()

                } else if ((switcher.target as FlvMuxer).url != null) {
                    // Failure is reported only while a stream URL is still set; a stream that was
                    // stopped gets no report.
                    switcher.onConnectionFailed("reconnect failed")
                }
            }

            14-> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE)

                if ((target as FlvMuxer).connect(arg as String)) {
                    ((target as FlvMuxer).connectionListener as RtmpConnectionListener).onConnectionSuccess()
                } else if ((target as FlvMuxer).maxReconnectAttempts <= 0) {
                    // With no connection and a retry limit of zero or below, the worker quits
                    // without ever entering the send loop.
                    return
                }
                // Sequence headers are kept; other frames are only sent after their header
                while (!Thread.interrupted()) {
                    try {
                        val frame = (target as FlvMuxer).frameQueue.take() as SrsFrame
                        // Kind 0 marks a sequence header; it is stored so later frames of the same
                        // stream may be sent.
                        if (frame.kind == 0) {
                            if (frame.isVideo()) {
                                (target as FlvMuxer).videoSequenceHeader = frame
                                (target as FlvMuxer).sendFrame(frame)
                            } else {

                                // Tag type 8 is the FLV audio tag; a header of any other non-video
                                // type is dropped.
                                if (frame.tagType == 8) {
                                    (target as FlvMuxer).audioSequenceHeader = frame
                                    (target as FlvMuxer).sendFrame(frame)
                                }
                            }
                        } else {

                            // Frames that arrive before their sequence header are dropped, because
                            // a player cannot decode them without it.
                            if (frame.isVideo() && (target as FlvMuxer).videoSequenceHeader != null) {
                                (target as FlvMuxer).sendFrame(frame)
                            } else if (frame.tagType == 8 && (target as FlvMuxer).audioSequenceHeader != null) {
                                (target as FlvMuxer).sendFrame(frame)
                            }
                        }
                    } catch (ie: InterruptedException) {
                        (target as FlvMuxer).worker.interrupt()
                    }

                }

            }

            21-> {
                val bfs = (target as ServiceHolder).workManager.processor
                val baseObject = arg as String
                val ba: WorkSpec? = synchronized(bfs.lock) {
                    var workerWrapper = bfs.foregroundWorkMap.get(baseObject) as WorkerWrapper?
                    if (workerWrapper == null) {
                        workerWrapper = bfs.enqueuedWorkMap.get(baseObject) as WorkerWrapper?
                    }
                    if (workerWrapper != null) {
                        workerWrapper.workSpec
                    } else null
                }
                // Only specs with constraints are tracked; the whole tracked set is handed to the
                // tracker after each addition.
                if (ba != null && ba.hasConstraints()) {
                    val translucentWorks = (target as ServiceHolder).lock
                    synchronized(translucentWorks) {
                        (target as ServiceHolder).trackedById.put(ba.generationalId(), ba)
                        (target as ServiceHolder).trackedSpecs.add(ba)
                        val holder = target as ServiceHolder
                        holder.constraintsTracker.replace(holder.trackedSpecs)
                    }
                }
            }

            25->
                (arg as OnCompleteListener<Any?>).onComplete(target as Task<Any?>)

            26->
            {
                // Counts tasks run back to back by this worker; after 16 it offers the thread back
                // to the dispatcher.
                var fairnessCounter = 0
                try {
                    while (true) {
                        try {
                            (arg as Runnable).run()
                        } catch (t: Throwable) {
                            // A failing task is handed to the coroutine exception handler, so the
                            // loop keeps draining the queue.
                            handleCoroutineException(EmptyCoroutineContext, t)
                        }
                        // An empty queue ends the worker here; the running-worker count is not
                        // decremented on this path.
                        val next = (target as LimitedDispatcher).nextTask() ?: return
                        arg = next
                        // after 16 tasks in a row the worker yields if the dispatcher asks for it
                        if (++fairnessCounter >= 16) {
                            val a = target as LimitedDispatcher
                            if (DispatchUtils.isDispatchNeeded(a.dispatcher, a)) {
                                // This same runnable is resubmitted with arg already pointing at
                                // the next task, so that task is not lost.
                                DispatchUtils.dispatch(a.dispatcher, a, this)
                                return
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Reached only when something outside the per-task catch throws; the worker
                    // gives up its slot before rethrowing.
                    val a = target as LimitedDispatcher
                    synchronized(a.workerLock) {
                        LimitedDispatcher.runningWorkers.decrementAndGet(a)
                    }
                    throw t
                }
            }

            else -> {
                val runnable2 = target as WorkForegroundRunnable
                // Nothing is done for a future that was already cancelled.
                if (!runnable2.future.isCancelled) {
                    try {

                        val foregroundInfo = (arg as SettableFuture<*>).get() as ForegroundInfo?
                        if (foregroundInfo == null) {
                            // A worker marked important must provide ForegroundInfo; a null result
                            // fails the future.
                            throw IllegalStateException("Worker was marked important (" + runnable2.workSpec.workerClassName + ") but did not provide ForegroundInfo")
                        }
                        Logger.get().debug(WorkForegroundRunnable.TAG, "Updating notification for " + runnable2.workSpec.workerClassName)

                        val future = runnable2.future
                        val updater = runnable2.foregroundUpdater
                        val context = runnable2.context
                        val id = runnable2.worker.id
                        val setProgressAsync = updater.setForegroundAsync(context, id, foregroundInfo)

                        // The outer future now completes when the foreground update finishes.
                        future.setFuture(setProgressAsync)

                    } catch (th: Throwable) {
                        runnable2.future.setException( th )
                    }
                }

            }

        }
    }
    /**
     * The stats object is always released after the task runs, even when the task throws.
     */
    private fun runAndRelease() {
        try {
            val runnable = target as Runnable

            runnable.run()
        } finally {

            synchronized((arg as DeviceStats).lock) {
                (arg as DeviceStats).release()
            }
        }

    }

    /**
     * New mapped values are published only when they differ from the current one; a null result
     * never replaces an unset value.
     */
    private fun updateValue() {
        synchronized( (target as AuthServiceConfiguration).lock) {

            val newValue = ((target as AuthServiceConfiguration).mapper as Function<Any?, Any?>).apply(arg)

            if (((target as AuthServiceConfiguration).current) == null && newValue != null) {
                ((target as AuthServiceConfiguration).current) = newValue
                ((target as AuthServiceConfiguration).liveData as MutableLiveData<Any?>).postValue(newValue)
            } else if (((target as AuthServiceConfiguration).current) != null && ((target as AuthServiceConfiguration).current) != newValue) {
                ((target as AuthServiceConfiguration).current) = newValue
                ((target as AuthServiceConfiguration).liveData as MutableLiveData<Any?>).postValue(newValue)
            }
        }
    }

     /**
      * Sets up EGL, the program, the texture and the filters, then runs this thread's looper until
      * it quits, and tears everything down after that.
      */
     private fun runRenderLoop(){
        val renderer = target as EncoderSurfaceRenderer
        val tex = arg as GlProgramSource
        // A missing output surface is reported as an error and no GL setup is attempted.
        val error: RendererException? = if (renderer.outputSurface == null) {
            RendererException("An attempt was made to start the video renderer before the rendering surface has been set")
        } else try {
            renderer.programSource = tex


            // Create the EGL context and a window surface for the output surface
            val eglSurfaceCreator = DocumentWriter(19)
            renderer.eglCore = eglSurfaceCreator
            val eglSurfaceCreatorHelper = DocumentWriter(eglSurfaceCreator, renderer.outputSurface!!)
            renderer.eglSurface = eglSurfaceCreatorHelper

            val eglDisplay = eglSurfaceCreatorHelper.base as DocumentWriter
            val surfaceEgl6 = eglSurfaceCreatorHelper.handle as EGLSurface
            val eglDisplay2 = eglDisplay.base as EGLDisplay
            // The context must be current before any GL call below can work.
            if(!EGL14.eglMakeCurrent(eglDisplay2, surfaceEgl6, surfaceEgl6, eglDisplay.handle as EGLContext)){
                throw RuntimeException("eglMakeCurrent failed")
            }


            // Create the video renderer for that surface: here we create a shader program
            val programHandler = MultiRoleHandler(TextureProgram(tex))
            renderer.programHandler = programHandler

            // Create the texture used to render each frame of video
            val texProgram = programHandler.program as TextureProgram
            renderer.textureId = texProgram.create()
            GlSetup(2)
            renderer.surfaceTexture = SurfaceTexture(renderer.textureId)

            // Captures the context made current above so the filters and encoders can share it.
            val currentDisplay = EGL14.eglGetCurrentDisplay()
            val currentContext = EGL14.eglGetCurrentContext()
            val currentSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)
            val contextHolder = EglContextHolder(-1, currentDisplay, currentContext, EGL14.EGL_NO_CONTEXT, null)
            contextHolder.surface = currentSurface
            renderer.contextHolder = contextHolder

            // Create the filters processing pipeline

            for (af in renderer.filters) {
                af.setConfig(renderer.filterConfig)
                af.onContextCreated(renderer.contextHolder)
            }



            for (it in renderer.encoders) {

                val holder = renderer.contextHolder
                it.prepare()
                // Encoders get the renderer's context so they can share its textures.
                it.sharedContext =  (holder!!.context as EGLContext)

            }

            renderer.prepared = true

            renderer.surfaceTexture!!.setOnFrameAvailableListener(renderer)

            null
        } catch (e: Exception) {
            val rd = RendererException("a", e)
            b_2.t("a",e)
            rd

        }


        // On failure the looper is never started, so teardown below runs straight away.
        if (error != null) {
            b_2.u("a",error)
            (target as EncoderSurfaceRenderer).status.postError(error)

        } else {

            // Prepare the handler
            Looper.prepare()
            val handler = MediaMessageHandler(4)
            handler.rendererRef = WeakReference(target as EncoderSurfaceRenderer)
            (target as EncoderSurfaceRenderer).handler = handler
            (target as EncoderSurfaceRenderer).status.postState(3)
            // Blocks until the handler quits the looper; everything after this line is teardown.
            Looper.loop()

        }


        val released = target as EncoderSurfaceRenderer
        val encs = released.filters
        for(it in encs){
            it.release()
        }


        for (it in released.encoders) {
            // Waits until an encoder has finished starting, so the stop message does not race its
            // startup.
            synchronized(it.startLock) {
                while (it.starting) {
                    try {
                        (it.startLock as java.lang.Object).wait()
                    } catch (ignored: InterruptedException) {
                    }

                }
            }

            if (it.handler!= null) {
                val encoderHandler = it.handler!!
                // Message 5 asks the encoder to stop; the wait below holds until it is no longer
                // running.
                encoderHandler.sendMessage(encoderHandler.obtainMessage(5))
                synchronized(it.stopLock) {
                    while (it.running) {
                        try {
                            (it.stopLock as java.lang.Object).wait()
                        } catch (ignored: InterruptedException) {
                        }

                    }
                }
            }
        }




        val html = released.eglSurface
        if (html != null) {
            val egl6 = html.base as DocumentWriter
            val surfaceEgl6 = html.handle as EGLSurface
            // The window surface is destroyed before the context is released.
            EGL14.eglDestroySurface(egl6.base as EGLDisplay, surfaceEgl6)
            html.handle = EGL14.EGL_NO_SURFACE
            if (html.window != null) {
                html.window = null
            }

            released.eglSurface = null

        }

        released.releaseResources()

        val vr = released.programHandler
        if(vr != null){
            val program = vr.program as TextureProgram?
            if (program != null) {
                GLES20.glDeleteProgram(program.programHandle)
                program.programHandle = -1
                vr.program = null
            }

            released.programHandler = null

        }

        val texture = released.surfaceTexture
        if (texture != null){
            texture.release()
            released.surfaceTexture = null
        }

        val eS = released.eglCore
        if(eS != null){
            val surfaceEgl10 = eS.base as EGLDisplay
            val num2 = EGL14.EGL_NO_SURFACE
            // The context is detached from this thread before the EGL core is released.
            if (!EGL14.eglMakeCurrent(surfaceEgl10, num2, num2, EGL14.EGL_NO_CONTEXT)) {
                throw RuntimeException("eglMakeCurrent failed")
            }



            released.eglCore!!.release()

            released.eglCore = null
        }


        released.textureId = -1
        released.contextHolder = null
        released.running = false

        (target as EncoderSurfaceRenderer).handler = null

        (target as EncoderSurfaceRenderer).status.postState(0)


    }
}
