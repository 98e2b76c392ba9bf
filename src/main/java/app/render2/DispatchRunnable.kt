/*
 * Wraps one target object and an integer code as a Runnable, so many unrelated deferred actions
 * share one class. run() switches on the code, casts target to the class that branch expects and
 * calls into it. Codes 5 to 8 hand image buffers from a producer to OpenGL ES. Under the filter's
 * monitor they take and clear the pending buffer and its size, then outside the lock they create
 * or bind a texture and upload. A target of the wrong class for its code fails with
 * ClassCastException when run.
 */
package app.render2

import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.chartboost.sdk.impl.qc_2
import com.chartboost.sdk.impl.rl
import com.chartboost.sdk.impl.zk
import com.ironsource.adapters.fyber.rewarded.FyberRewardedAdapter
import com.ironsource.adapters.renlarix.banner.RenlaRixBannerAdapter
import com.vungle.ads.internal.ui.z_2
import com.yandex.div.core.view2.errors.VariableMonitorView
import guard.SafeGuard
import java.nio.ByteBuffer
import net.pubnative.lite.sdk.location.HyBidLocationManager
import net.pubnative.lite.sdk.network.PNHttpClient
import net.pubnative.lite.sdk.network.PendingRequest
import net.pubnative.lite.sdk.views.PNAPIContentInfoView
import net.pubnative.lite.sdk.views.PNWebView
import support.FocusListener
import sync.Mutex2
import tasks.CrashShieldedTask

/**
 * type selects the branch in run(), and target must be an instance of the class that branch casts
 * to. Any code outside 0 to 28, including negative ones, takes the else branch and needs a
 * Ref.ObjectRef.
 */
class DispatchRunnable(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> qc_2.a(target as qc_2)
            1 -> rl.l(target as rl)
            2 -> zk.a(target as zk)
            3 -> FyberRewardedAdapter.b(target as FyberRewardedAdapter)
            // Count-down step under sm.lock for a target that is not cancelled. Each run takes one
            // off countdown; reaching exactly zero calls fire(), and going below zero stores an
            // IllegalStateException in sm.error instead. For example, countdown 2 fires on the
            // second run, and a third run leaves -1 and sets the error. A cancelled target is left
            // unchanged.
            4 -> {
                val sm = target as FocusListener
                synchronized(sm.lock) {
                    if (!sm.cancelled) {
                        sm.countdown--
                        if (sm.countdown <= 0) {
                            if (sm.countdown < 0) {
                                val ise = IllegalStateException()
                                // Locking sm.lock again is allowed here because JVM monitors are
                                // reentrant for the thread already holding them.
                                synchronized(sm.lock) { sm.error = ise }
                            } else {
                                sm.fire()
                            }
                        }
                    }
                }
            }
            5 -> { // AnimatedBackgroundFilter: GPU-Upload-Runnable
                val filter = target as app.ixsator.AnimatedBackgroundFilter
                val buf: ByteBuffer?
                val w: Int
                val h: Int
                // Buffer, width and height are read together under the filter's monitor so they
                // describe the same frame. pendingFrame is cleared so each posted frame is
                // uploaded at most once; a later run with no new frame finds null and does
                // nothing.
                synchronized(filter) {
                    buf = filter.pendingFrame
                    w = filter.pendingWidth
                    h = filter.pendingHeight
                    filter.pendingFrame = null
                }

                if (buf != null) {
                    // The GL calls below need a current GL context on the calling thread. Unit 4
                    // is made active first so the bound texture lands on that unit.
                    android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE4)
                    val tex = filter.texture
                    // A texture of -1 means none has been created yet. One is generated and given
                    // linear filtering and edge clamping, which is set only at creation.
                    if (tex == -1) {
                        val textures = IntArray(1)
                        android.opengl.GLES20.glGenTextures(1, textures, 0)
                        filter.texture = textures[0]
                        android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, filter.texture)
                        android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_MIN_FILTER, android.opengl.GLES20.GL_LINEAR)
                        android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_MAG_FILTER, android.opengl.GLES20.GL_LINEAR)
                        android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_WRAP_S, android.opengl.GLES20.GL_CLAMP_TO_EDGE)
                        android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_WRAP_T, android.opengl.GLES20.GL_CLAMP_TO_EDGE)
                    } else {
                        android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, tex)
                    }
                    // The data is one unsigned byte of luminance per pixel, so buf must hold at
                    // least w*h bytes. For the same size as the last upload, glTexSubImage2D
                    // rewrites the existing storage. Any size change goes to glTexImage2D, which
                    // reallocates and records the new size; for example, a 320x240 frame after a
                    // 640x480 one reallocates and stores 320 and 240.
                    if (w == filter.lastWidth && h == filter.lastHeight) {
                        android.opengl.GLES20.glTexSubImage2D(
                            android.opengl.GLES20.GL_TEXTURE_2D, 0,
                            0, 0, w, h,
                            android.opengl.GLES20.GL_LUMINANCE, android.opengl.GLES20.GL_UNSIGNED_BYTE,
                            buf
                        )
                    } else {
                        android.opengl.GLES20.glTexImage2D(
                            android.opengl.GLES20.GL_TEXTURE_2D, 0,
                            android.opengl.GLES20.GL_LUMINANCE,
                            w, h, 0,
                            android.opengl.GLES20.GL_LUMINANCE, android.opengl.GLES20.GL_UNSIGNED_BYTE,
                            buf
                        )
                        filter.lastWidth = w
                        filter.lastHeight = h
                    }
                }
            }
            6 -> { // AuraFilter: mask GPU upload on GL runnable thread
                val filter = target as app.ixsator.AuraFilter
                val buf: ByteBuffer?
                val w: Int
                val h: Int
                // Same snapshot-and-clear as code 5, taken on AuraFilter's monitor. The GL steps
                // below repeat code 5 step for step on this filter's own texture and size fields.
                synchronized(filter) {
                    buf = filter.pendingFrame
                    w = filter.pendingWidth
                    h = filter.pendingHeight
                    filter.pendingFrame = null
                }

                if (buf != null) {
                    android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE4)
                    val tex = filter.texture
                    if (tex == -1) {
                        val textures = IntArray(1)
                        android.opengl.GLES20.glGenTextures(1, textures, 0)
                        filter.texture = textures[0]
                        android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, filter.texture)
                        android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_MIN_FILTER, android.opengl.GLES20.GL_LINEAR)
                        android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_MAG_FILTER, android.opengl.GLES20.GL_LINEAR)
                        android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_WRAP_S, android.opengl.GLES20.GL_CLAMP_TO_EDGE)
                        android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_WRAP_T, android.opengl.GLES20.GL_CLAMP_TO_EDGE)
                    } else {
                        android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, tex)
                    }
                    if (w == filter.lastWidth && h == filter.lastHeight) {
                        android.opengl.GLES20.glTexSubImage2D(
                            android.opengl.GLES20.GL_TEXTURE_2D, 0,
                            0, 0, w, h,
                            android.opengl.GLES20.GL_LUMINANCE, android.opengl.GLES20.GL_UNSIGNED_BYTE,
                            buf
                        )
                    } else {
                        android.opengl.GLES20.glTexImage2D(
                            android.opengl.GLES20.GL_TEXTURE_2D, 0,
                            android.opengl.GLES20.GL_LUMINANCE,
                            w, h, 0,
                            android.opengl.GLES20.GL_LUMINANCE, android.opengl.GLES20.GL_UNSIGNED_BYTE,
                            buf
                        )
                        filter.lastWidth = w
                        filter.lastHeight = h
                    }
                }
            }
            // Codes 7 and 8 perform the same kind of upload in the private methods below, for
            // BackgroundBlurFilter and HologramFilter.
            7 -> uploadSingleTexture()
            8 -> uploadPlanarTexture()
            9 -> ApsInterstitialActivity.b(target as ApsInterstitialActivity)
            10 -> {
                val c = target as app.ads.nextgen.NextGenInterstitialAd
                // Does not run the binding on this thread; it builds an ActivityCameraLiveBinding
                // from the ad's controller and callback and hands it to
                // controller.runOnMainThread.
                c.controller.runOnMainThread(app.dispatch6.ActivityCameraLiveBinding(c.controller, c.callback))
            }
            11 -> (target as HyBidLocationManager).stopLocationUpdates()
            12 -> com.vungle.ads.internal.session.b_2.b(target as com.vungle.ads.internal.session.b_2)
            13 -> VariableMonitorView.a(target as VariableMonitorView)
            14 -> PNHttpClient.a(target as PendingRequest)
            15 -> (target as PNAPIContentInfoView).closeLayout()
            16 -> (target as PNWebView).destroy()
            17 -> z_2.a(true, target as z_2)
            18 -> {
                val task = target as CrashShieldedTask
                // The task runs only while SafeGuard has not disabled CrashShieldedTask. Any
                // Throwable from it goes to SafeGuard.handleThrowable instead of propagating
                // directly out of run().
                if (!SafeGuard.isDisabled(CrashShieldedTask::class.java)) {
                    try {
                        task.runTask()
                    } catch (e: Throwable) {
                        SafeGuard.handleThrowable(CrashShieldedTask::class.java, e)
                    }
                }
            }
            19 -> RenlaRixBannerAdapter.a(target as RenlaRixBannerAdapter)
            20 -> com.vungle.ads.internal.ui.view.g_2.a(target as com.vungle.ads.internal.ui.view.g_2)
            21 -> (target as com.vallania.sdk.video.exo.mediacodec.f_2).b()
            22 -> yads.ad2.a(target as yads.ad2)
            23 -> (target as yads.dd0).a()
            24 -> yads.ek0.a(target as yads.ek0)
            25 -> yads.f53.a(target as yads.g53)
            26 -> yads.fd0.a(target as yads.zc0)
            27 -> yads.if_.a(target as Mutex2)
            28 -> (target as yads.kb0).d()
            else -> yads.oh0.b(target as kotlin.jvm.internal.Ref.ObjectRef<*>)
        }
    }

    /**
     * Code 7 is the single-channel path of code 5 for BackgroundBlurFilter, returning early when
     * no frame is pending. buf must hold at least w*h luminance bytes.
     */
    private fun uploadSingleTexture() {
        val filter = target as app.ixsator.BackgroundBlurFilter
        var buf: ByteBuffer?
        val w: Int
        val h: Int
        synchronized(filter) {
            buf = filter.pendingFrame
            w = filter.pendingWidth
            h = filter.pendingHeight
            filter.pendingFrame = null
        }
        if (buf == null) return
        android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE4)
        val tex = filter.texture
        if (tex == -1) {
            val textures = IntArray(1)
            android.opengl.GLES20.glGenTextures(1, textures, 0)
            filter.texture = textures[0]
            android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, filter.texture)
            android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_MIN_FILTER, android.opengl.GLES20.GL_LINEAR)
            android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_MAG_FILTER, android.opengl.GLES20.GL_LINEAR)
            android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_WRAP_S, android.opengl.GLES20.GL_CLAMP_TO_EDGE)
            android.opengl.GLES20.glTexParameteri(android.opengl.GLES20.GL_TEXTURE_2D, android.opengl.GLES20.GL_TEXTURE_WRAP_T, android.opengl.GLES20.GL_CLAMP_TO_EDGE)
        } else {
            android.opengl.GLES20.glBindTexture(android.opengl.GLES20.GL_TEXTURE_2D, tex)
        }
        if (w == filter.lastWidth && h == filter.lastHeight) {
            android.opengl.GLES20.glTexSubImage2D(android.opengl.GLES20.GL_TEXTURE_2D, 0, 0, 0, w, h, android.opengl.GLES20.GL_LUMINANCE, android.opengl.GLES20.GL_UNSIGNED_BYTE, buf)
        } else {
            android.opengl.GLES20.glTexImage2D(android.opengl.GLES20.GL_TEXTURE_2D, 0, android.opengl.GLES20.GL_LUMINANCE, w, h, 0, android.opengl.GLES20.GL_LUMINANCE, android.opengl.GLES20.GL_UNSIGNED_BYTE, buf)
            filter.lastWidth = w
            filter.lastHeight = h
        }
    }

    /**
     * Code 8 takes and clears two pending buffers under HologramFilter's monitor and uploads each
     * on its own: the mask as luminance to unit 4, the history as RGB to unit 5. Either buffer may
     * be null, and then only its upload is skipped.
     */
    private fun uploadPlanarTexture() {
        val filter = target as app.ixsator.HologramFilter
        var maskBuf: ByteBuffer?
        var histBuf: ByteBuffer?
        val mw: Int
        val mh: Int
        val hw: Int
        val hh: Int
        // mw and mh come from lastWidth and lastHeight, and hw and hh from frameWidth and
        // frameHeight. All four are read in the same locked block as the buffers, so each size
        // matches the buffer taken with it.
        synchronized(filter) {
            maskBuf = filter.spareBuffer
            histBuf = filter.historyBuffer
            mw = filter.lastWidth
            mh = filter.lastHeight
            hw = filter.frameWidth
            hh = filter.frameHeight
            filter.spareBuffer = null
            filter.historyBuffer = null
        }

        if (maskBuf != null) {
            android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE4)
            // The id createOrBindTexture returns becomes maskTexture and is what the next call
            // passes in.
            filter.maskTexture = app.ixsator.HologramFilter.createOrBindTexture(filter.maskTexture)
            // frameTexture and histFrameTexture are compared with sizes here and hold the mask
            // size of the last full upload. Equal sizes take the sub-image path; otherwise storage
            // is reallocated and both fields are updated.
            if (mw == filter.frameTexture && mh == filter.histFrameTexture) {
                android.opengl.GLES20.glTexSubImage2D(
                    android.opengl.GLES20.GL_TEXTURE_2D, 0,
                    0, 0, mw, mh,
                    android.opengl.GLES20.GL_LUMINANCE, android.opengl.GLES20.GL_UNSIGNED_BYTE,
                    maskBuf
                )
            } else {
                android.opengl.GLES20.glTexImage2D(
                    android.opengl.GLES20.GL_TEXTURE_2D, 0,
                    android.opengl.GLES20.GL_LUMINANCE,
                    mw, mh, 0,
                    android.opengl.GLES20.GL_LUMINANCE, android.opengl.GLES20.GL_UNSIGNED_BYTE,
                    maskBuf
                )
                filter.frameTexture = mw
                filter.histFrameTexture = mh
            }
        }

        if (histBuf != null) {
            // RGB rows are 3*hw bytes, which need not be a multiple of 4, so unpack alignment is
            // lowered to 1. For example, hw 5 gives 15-byte rows, which the default alignment of 4
            // would read as 16.
            android.opengl.GLES20.glPixelStorei(android.opengl.GLES20.GL_UNPACK_ALIGNMENT, 1)
            android.opengl.GLES20.glActiveTexture(android.opengl.GLES20.GL_TEXTURE5)
            filter.histTexture = app.ixsator.HologramFilter.createOrBindTexture(filter.histTexture)
            // scratchTexture and scratchTexture2 likewise hold the last uploaded history width and
            // height.
            if (hw == filter.scratchTexture && hh == filter.scratchTexture2) {
                android.opengl.GLES20.glTexSubImage2D(
                    android.opengl.GLES20.GL_TEXTURE_2D, 0,
                    0, 0, hw, hh,
                    android.opengl.GLES20.GL_RGB, android.opengl.GLES20.GL_UNSIGNED_BYTE,
                    histBuf
                )
            } else {
                android.opengl.GLES20.glTexImage2D(
                    android.opengl.GLES20.GL_TEXTURE_2D, 0,
                    android.opengl.GLES20.GL_RGB,
                    hw, hh, 0,
                    android.opengl.GLES20.GL_RGB, android.opengl.GLES20.GL_UNSIGNED_BYTE,
                    histBuf
                )
                filter.scratchTexture = hw
                filter.scratchTexture2 = hh
            }
            // Restores the default alignment of 4 so later uploads read their rows as before.
            android.opengl.GLES20.glPixelStorei(android.opengl.GLES20.GL_UNPACK_ALIGNMENT, 4)
        }
    }
}
