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

import androidx.core.view.WindowInsetsCompat


import ads.AdRequestLoadTask

import chat.ChatMessage

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity
import com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity
import com.dalnetix.lily.live.shorts.share.ShortsShareActivity
import com.facebook.c0_2
import com.facebook.d0_2
import com.facebook.internal.j_2
import com.facebook.internal.o0
import com.facebook.internal.q_2
import com.facebook.internal.s_2
import com.facebook.m0_2
import com.facebook.v_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.vallania.sdk.okhttp3.e0_2
import com.vallania.sdk.okhttp3.i0_2
import com.vallania.sdk.okhttp3.l0_2
import com.vallania.sdk.okhttp3.m_2

import com.facebook.internal.instrument.crashreport.CrashHandler

import crashshield.CrashShieldHandler

import errorreport.ErrorReport

import exceptions.ExceptionReporting

import extractors.Event2
import extractors.Extractor

import hang.HangDetector
import hang.HangReporter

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
import io.sentry.hints.k_2

import java.io.File
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

import listeners.ChoiceClickListener

import media.sample.FacebookRepository

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import origin.HandlerOrigin

import parsers.ParserFactories

import parsing.ReportParser

import reports.Logger2

import views.ViewListener

/**
 * One class serves many unrelated callbacks; `type` picks the branch inside each method that
 * switches on it, and methods without a switch behave the same for every type.
 */
class MultiHandler(val type: Int) : OnFailureListener, com.vallania.sdk.okhttp3.b_2,
    m_2, Event2, ChoiceClickListener,
    ViewListener, q_2, Rd,
    FunctionWithThrowable<Any?, Any?>, j6_2, in_2 {

    /**
     * Instances built from a HandlerOrigin always get type 5, so they take the default branch of
     * every switch.
     */
    constructor(origin: HandlerOrigin) : this(5)

    /**
     * Every type records the exception the same way; the separate branches for 0 and 4 change
     * nothing.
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
     * Each branch pads the view by the insets it reads and returns them unchanged, so child views
     * still receive them.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (this.type) {
            12 -> {
                val shareKey = ShortsShareActivity.DEFAULT_FLAG
                val f = windowInsets.a.f(7)
                view.setPadding(f.left, f.top, f.right, f.bottom)
                return windowInsets
            }
            15 -> {
                val rotateAndCropTools: Set<*> = VideoEditSimpleActivity.rotateAndCropTools
                val f2 = windowInsets.a.f(7)
                view.setPadding(f2.left, f2.top, f2.right, f2.bottom)
                return windowInsets
            }
            16 -> {
                val defaultFlag = VideoEditToolsActivity.DEFAULT_FLAG
                // Type 16 reads the insets with mask 135 where the other types use 7.
                val f3 = windowInsets.a.f(135)
                view.setPadding(f3.left, f3.top, f3.right, f3.bottom)
                return windowInsets
            }
            else -> {
                val defaultFlag2 = VideoPlayerActivity.DEFAULT_FLAG
                val f4 = windowInsets.a.f(7)
                view.setPadding(f4.left, f4.top, f4.right, f4.bottom)
                return windowInsets
            }
        }
    }
    override fun a(route: l0_2?, response: i0_2): e0_2? {
        return com.vallania.sdk.okhttp3.b_2.b(route, response)
    }
    /**
     * The argument must be an ExecutorService or the cast throws ClassCastException; the executor
     * stops taking new tasks, and tasks already queued still run.
     */
    override fun accept(executor: Any?) {
        (executor as ExecutorService).shutdown()
    }
    /**
     * Type 22 uses Id.b; every other type uses Id.a.
     */
    override fun a(g: G0): Zk {
        return when (this.type) {
            22 -> {
                val fn = Id.b(g)
                fn
            }
            else -> {
                val fn2 = Id.a(g)
                fn2
            }
        }
    }
    override fun a(placement: String?): List<*> {
        return m_2.b(placement)
    }
    /**
     * The argument's class must match the branch: UiModeManager for 24, Activity for 25,
     * SubscriptionManager for 27, ActivityManager otherwise. Any mismatch or null throws at the
     * cast.
     */
    override fun apply(any: Any?): Any? {
        return when (this.type) {
            24 -> {
                val modeDay = O7.a(any as UiModeManager)
                modeDay
            }
            25 -> {
                val window2 = fn_2.b(any as Activity)
                window2
            }
            27 -> {
                val slotsNumber = nl.b(any as SubscriptionManager)
                slotsNumber
            }
            else -> {
                val size = v2.b(any as ActivityManager)
                size
            }
        }
    }
    override fun a(nativeDb: SQLiteDatabase): Boolean {
        return rk.a(nativeDb)
    }
    override fun createExtractors(): Array<Extractor> {
        return when (this.type) {
            // Type 3 extracts through FacebookRepository; every other type gets a single
            // ChatMessage extractor.
            3 -> arrayOf<Extractor>(FacebookRepository(16, ParserFactories.DEFAULT))
            else -> arrayOf<Extractor>(ChatMessage())
        }
    }
    override fun a(throwable: Throwable?): Boolean {
        return g2_2.a(throwable)
    }
    override fun d(enabled: Boolean) {
        when (this.type) {
            19 -> {
                if (enabled) {
                    // The Facebook SDK's own crash handler: enable() sends the saved crash reports
                    // (when automatic logging is on) and installs it once, ahead of the earlier
                    // default handler.
                    CrashHandler.enable()
                    // Saved reports are uploaded only when the CrashShield feature check passes;
                    // CrashShieldHandler is switched on after the upload attempt.
                    if (com.facebook.internal.v_2.b(s_2.CrashShield)) {
                        ExceptionReporting.enabled = true
                        if (m0_2.c() && !o0.w()) {
                            val reportDir = Logger2.getReportDir()
                            val files: Array<File> = if (reportDir == null) {
                                arrayOf<File>()
                            } else {
                                // listFiles returns null on an I/O error, so that falls back to an
                                // empty array.
                                reportDir.listFiles(com.facebook.internal.m0_2(3)) ?: arrayOf<File>()
                            }
                            val requests = ArrayList<c0_2>()
                            for (file in files) {
                                val data = ReportParser.parse(file)
                                // Invalid reports and ones that fail JSON building are dropped, so
                                // one bad file does not block the rest.
                                if (data.isValid()) {
                                    val payload = JSONObject()
                                    try {
                                        payload.put("crash_shield", data.toString())
                                        val tag = c0_2.k
                                        val graphPath = String.format("%s/instruments", v_2.b())
                                        requests.add(k_2.q(null, graphPath, payload, com.facebook.b_2(data, 2)))
                                    } catch (e: JSONException) {
                                        // the report is skipped
                                    }
                                }
                            }
                            // With no valid reports no batch is built and no network task starts.
                            if (requests.isNotEmpty()) {
                                val batch = com.facebook.e0_2(requests)
                                val tag = c0_2.k
                                j_2.m(batch)
                                d0_2(batch).executeOnExecutor(v_2.c())
                            }
                        }
                        CrashShieldHandler.enabled = true
                    }
                    com.facebook.internal.v_2.b(s_2.ThreadCheck)
                }
            }
            20 -> {
                if (enabled) {
                    val sdk = v_2.a_4
                    if (m0_2.c() && !o0.w()) {
                        val reportDir = Logger2.getReportDir()
                        val files: Array<File> = if (reportDir == null) {
                            arrayOf<File>()
                        } else {
                            // Unlike type 19 there is no fallback here, so a null from listFiles
                            // makes the loop below throw.
                            reportDir.listFiles(com.facebook.internal.m0_2(5))
                        }
                        val reports = ArrayList<ErrorReport>()
                        for (file in files) {
                            val report = ErrorReport()
                            val name = file.name
                            report.filename = name
                            val data = Logger2.readReport(name)
                            if (data != null) {
                                report.timestamp = data.optLong("timestamp", 0L)
                                report.errorMessage = data.optString("error_message", null)
                            }
                            // A report is kept only when both its message and its timestamp were
                            // read.
                            if (report.errorMessage != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }
                        // Reports are sorted before the cap below, so the comparator decides which
                        // reports survive it.
                        reports.sortWith(AdRequestLoadTask(20))
                        // at most 1000 reports are sent
                        val array = JSONArray()
                        var i = 0
                        // Example: with 1500 valid reports, only the first 1000 after sorting are
                        // sent.
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }
                        Logger2.sendReports("error_reports", array, com.facebook.b_2(reports, 4))
                    }
                }
            }
            else -> {
                if (enabled) {
                    val started = HangReporter.started
                    // The class lock together with getAndSet(true) means the reporter and the 500
                    // ms hang check start once, even under repeated or concurrent calls.
                    synchronized(HangReporter::class.java) {
                        if (!CrashShieldHandler.isCrashing(HangReporter::class.java)) {
                            try {
                                if (!HangReporter.started.getAndSet(true)) {
                                    val sdk = v_2.a_4
                                    if (m0_2.c()) {
                                        HangReporter.sendPendingReports()
                                    }
                                    val defaultFlag = HangDetector.DEFAULT_FLAG
                                    if (!CrashShieldHandler.isCrashing(HangDetector::class.java)) {
                                        try {
                                            HangDetector.executor.scheduleWithFixedDelay(
                                                HangDetector.checkTask, 0L, 500L, TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            // A scheduling failure goes to CrashShieldHandler and
                                            // is not rethrown, so enabling never throws to the
                                            // caller.
                                            CrashShieldHandler.handleThrowable(HangDetector::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashShieldHandler.handleThrowable(HangReporter::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun asAudioFocusRequest(obj: Any?): AudioFocusRequest {
            // A null or wrong-typed argument throws at the cast.
            return obj as AudioFocusRequest
        }
        @JvmStatic
        fun asSpatializer(obj: Any?): Spatializer {
            return obj as Spatializer
        }
    }
}
