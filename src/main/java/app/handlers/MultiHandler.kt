/*
 * Groups many unrelated listener, factory and helper interfaces in one class, with the
 * constructor's type number choosing a branch inside the methods that switch on it. Error
 * listeners record to Crashlytics, and the insets listener pads the view. Other methods cast their
 * argument or forward to static helpers without looking at type. Any type number that no switch
 * names takes each method's default branch, and that is what both secondary constructors produce.
 */
package app.handlers

import android.app.Activity
import android.app.ActivityManager
import android.app.UiModeManager
import android.database.sqlite.SQLiteDatabase
import android.media.AudioFocusRequest
import android.media.Spatializer
import android.telephony.SubscriptionManager
import android.util.Log
import android.view.View

import androidx.core.util.Consumer
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.text.SubtitleParser

import chat.ChatMessage

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vallania.sdk.okhttp3.e0_2
import com.vallania.sdk.okhttp3.i0_2
import com.vallania.sdk.okhttp3.l0_2
import com.vallania.sdk.okhttp3.m_2

import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.impl.G0
import io.appmetrica.analytics.impl.Id
import io.appmetrica.analytics.impl.O7
import io.appmetrica.analytics.impl.Rd
import io.appmetrica.analytics.impl.Zk
import io.appmetrica.analytics.impl.fn_2
import io.appmetrica.analytics.impl.g2_2
import io.appmetrica.analytics.impl.in_2
import io.appmetrica.analytics.impl.j6_2
import io.appmetrica.analytics.impl.nl
import io.appmetrica.analytics.impl.rk
import io.appmetrica.analytics.impl.v2

import java.util.concurrent.ExecutorService

import origin.HandlerOrigin

/**
 * The only type values compared anywhere are 0, 3, 4, 12, 15, 16, 19, 20, 22, 24, 25 and 27; each
 * switch sends every other value to its else branch.
 */
class MultiHandler(val type: Int) : OnFailureListener, com.vallania.sdk.okhttp3.b_2,
    m_2, ExtractorsFactory, Consumer<Any?>,
    OnApplyWindowInsetsListener, FeatureManager.Callback, Rd,
    FunctionWithThrowable<Any?, Any?>, j6_2, in_2 {

    /**
     * Fixes type to 5, which no switch names, so every method here takes its default branch.
     */
    constructor(origin: HandlerOrigin) : this(5)

    /**
     * The rewarded NextGen ad's volume listener: no branch of this class reads the ad, so it takes
     * the default branch of every switch too.
     */
    constructor(ad: app.ads.rewarded.ViewModelState) : this(5)

    /**
     * Every branch does the same thing, so the exception is recorded with Crashlytics whatever the
     * type.
     */
    override fun onFailure(e: Exception) {
        when (this.type) {
            0 -> FirebaseCrashlytics.getInstance().recordException(e)
            4 -> FirebaseCrashlytics.getInstance().recordException(e)
            else -> {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
    /**
     * Each branch copies the insets of the requested mask into the view's padding, using mask 7
     * except for type 16, which uses 135. It returns the insets unchanged, so they are not
     * consumed and still reach child views.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (this.type) {
            12 -> {
                val insets = windowInsets.getInsets(7)
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return windowInsets
            }
            15 -> {
                val rotateAndCropTools: Set<*> = VideoEditSimpleActivity.rotateAndCropTools
                val insets = windowInsets.getInsets(7)
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return windowInsets
            }
            16 -> {
                val insets = windowInsets.getInsets(135)
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return windowInsets
            }
            else -> {
                val insets = windowInsets.getInsets(7)
                view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return windowInsets
            }
        }
    }
    /**
     * Forwards to the interface's static b, ignoring type.
     */
    override fun a(route: l0_2?, response: i0_2): e0_2? {
        return com.vallania.sdk.okhttp3.b_2.b(route, response)
    }
    /**
     * The value must be an ExecutorService; a null or any other value makes the cast throw.
     * shutdown lets queued tasks finish but refuses new ones.
     */
    override fun accept(executor: Any?) {
        (executor as ExecutorService).shutdown()
    }
    /**
     * Type 22 uses Id.b and every other type uses Id.a.
     */
    override fun a(g: G0): Zk {
        return when (this.type) {
            22 -> Id.b(g)
            else -> Id.a(g)
        }
    }
    /**
     * Like the two one-line overrides below, this forwards to a static helper and does not look at
     * type.
     */
    override fun a(placement: String?): List<*> {
        return m_2.b(placement)
    }
    /**
     * The argument must match the type: UiModeManager for 24, Activity for 25, SubscriptionManager
     * for 27, ActivityManager otherwise. A mismatch throws ClassCastException, so the default type
     * 5 needs an ActivityManager.
     */
    override fun apply(any: Any?): Any? {
        return when (this.type) {
            24 -> O7.a(any as UiModeManager)
            25 -> fn_2.b(any as Activity)
            27 -> nl.b(any as SubscriptionManager)
            else -> v2.b(any as ActivityManager)
        }
    }
    override fun a(nativeDb: SQLiteDatabase): Boolean {
        return rk.a(nativeDb)
    }
    /**
     * Each call builds new extractor instances, so no two calls share one.
     */
    override fun createExtractors(): Array<Extractor> {
        return when (this.type) {
            // Type 3 extracts MP4 (subtitles handed on raw); every other type gets a single
            // ChatMessage extractor.
            3 -> arrayOf<Extractor>(Mp4Extractor(SubtitleParser.Factory.UNSUPPORTED, Mp4Extractor.FLAG_EMIT_RAW_SUBTITLE_DATA))
            else -> arrayOf<Extractor>(ChatMessage())
        }
    }
    override fun a(throwable: Throwable?): Boolean {
        return g2_2.a(throwable)
    }
    /**
     * The Facebook SDK's instrument features, as its feature manager reports them enabled: 19 the crash reports
     * (with the crash shield and its saved reports, and the thread check), 20 the error reports, any other type
     * the ANR reports. Each enable() sends its saved reports when automatic logging is on and installs its
     * handler once.
     */
    override fun onCompleted(enabled: Boolean) {
        // A disabled result installs nothing for any type.
        if (!enabled) return
        when (this.type) {
            19 -> {
                CrashHandler.enable()
                // The crash shield and the thread check each depend on their own feature flag, on
                // top of the crash report feature this callback reports on.
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    ExceptionAnalyzer.enable()
                    CrashShieldHandler.enable()
                }
                if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) ThreadCheckHandler.enable()
            }
            20 -> ErrorReportHandler.enable()
            else -> ANRHandler.enable()
        }
    }

    companion object {
        /**
         * These static casts are callable from Java; a null or a value of another class makes the
         * cast throw.
         */
        @JvmStatic
        fun asAudioFocusRequest(obj: Any?): AudioFocusRequest {
            return obj as AudioFocusRequest
        }
        @JvmStatic
        fun asSpatializer(obj: Any?): Spatializer {
            return obj as Spatializer
        }
    }
}
