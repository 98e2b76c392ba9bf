/*
 * A single class that implements many one-method callback interfaces, so one instance can be
 * handed to any of them. Each override forwards to a static helper or a platform call. Where a
 * method has more than one possible target, the constructor's mode picks which one runs. Mode is
 * read on every call and never changes, so each instance stays bound to one choice per method.
 */
package app.adapters2

import android.os.Bundle
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.util.Log

import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics

import androidx.media3.common.VideoFrameProcessingException

import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream

import yads.iz_2
import yads.jl1
import yads.kb0
import yads.nf2
import yads.ng1
import yads.nn0
import yads.nq0
import yads.pk0
import yads.po3
import yads.r93
import yads.re_2
import yads.rm2
import yads.sk0
import yads.sq0
import yads.t73
import yads.u21
import yads.uc_2
import yads.um1
import yads.uv0
import yads.v73
import yads.w01
import yads.w21
import yads.wl1
import yads.wq_2
import yads.xl1
import yads.xq
import yads.xv
import yads.xy0
import yads.yr_2
import yads.zc0
import yads.zm1

class CardHolder(val mode: Int) : sq0, wq_2, sk0, xy0, OnApplyWindowInsetsListener, u21, wl1, ng1, nn0, yr_2,
    iz_2, OnFailureListener, com.vungle.ads.internal.util.m_2, com.vallania.sdk.video.exo.util.g_2,
    com.vallania.sdk.video.exo.k_2, vy.n_2, q5.w0_2 {
    /**
     * Mode 13 routes to xl1.a and every other mode to xl1.b. The item must be a jl1, or the cast
     * throws ClassCastException.
     */
    override fun a(item: Any?): Int {
        return when (mode) {
            13 -> xl1.a(item as jl1)
            else -> xl1.b(item as jl1)
        }
    }

    /**
     * Modes 1, 3, 6, 8, 10 and 11 each have their own factory. Every other mode, 0 and 13
     * included, falls through to zm1.a.
     */
    override fun fromBundle(bundle: Bundle): xq {
        return when (mode) {
            1 -> r93.a(bundle)
            3 -> rm2.a(bundle)
            6 -> t73.a(bundle)
            8 -> um1.a(bundle)
            10 -> v73.a(bundle)
            11 -> w01.b(bundle)
            else -> zm1.a(bundle)
        }
    }

    /**
     * Ignores mode and builds a fresh one-element array on each call.
     */
    override fun createExtractors_3(): Array<vy.k_2> {
        return arrayOf(pz.j_2(sz.j_2.l9, 16))
    }

    /**
     * Modes 18 to 21 expect a pk0. Mode 18 hands it to zc0.a with 3, and modes 19, 20 and 21 call
     * b, a and c on it. Any other mode casts the item to j0_2 instead.
     */
    override fun accept(item: Any?) {
        when (mode) {
            18 -> zc0.a(3, item as pk0)
            19 -> (item as pk0).b()
            20 -> (item as pk0).a()
            21 -> (item as pk0).c()
            else -> com.vallania.sdk.video.exo.source.k0_2.a(item as com.vallania.sdk.video.exo.source.j0_2)
        }
    }

    override fun a(bundle: Bundle): com.vallania.sdk.video.exo.l {
        return com.vallania.sdk.video.exo.source.p0.a(bundle)
    }

    override fun invoke(listener: Any?) {
        (listener as nf2).onRenderedFirstFrame()
    }

    override fun release() {
        sk0.`_lambda$static$0`()
    }

    override fun apply(item: Any?): Any {
        return kb0(item as xv)
    }

    /**
     * Mode 0 uses po3, mode 2 uses re_2, and every other mode uses uv0.
     */
    override fun createExtractors_4(): Array<nq0> {
        return when (mode) {
            0 -> po3.a()
            2 -> re_2.a()
            else -> uv0.a()
        }
    }

    /**
     * Any IOException from the helper passes straight to the caller.
     */
    @Throws(IOException::class)
    override fun a(stream: InputStream): ObjectInputStream {
        return com.vungle.ads.internal.util.n_2.a(stream)
    }

    /**
     * The failure is recorded with Crashlytics and not rethrown, so the caller continues.
     */
    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    override fun a(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return w21.b(first, second, third, fourth, fifth)
    }

    override fun a(exception: VideoFrameProcessingException) {
        // The frame-processing error is only logged under this tag. Nothing is rethrown.
        Log.e("BaseGlShaderProgram", "Exception caught by default BaseGlShaderProgram errorListener.", exception)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return uc_2.a(view, insets)
    }
}
