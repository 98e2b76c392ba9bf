/*
 * Routes calls from several interfaces to a target object captured at construction. In methods
 * with more than one branch, the integer mode picks the cast and the delegate. accept, apply and
 * test pass a value through to function-like targets. g works on its argument e, recording a
 * session start time, setting a flag, or pushing replay data. m either builds a breadcrumbs queue
 * backed by a file in a scope cache directory, or checks whether FrameMetricsAggregator is on the
 * class path. Each method casts target, so calling one whose expected type does not match target
 * throws ClassCastException.
 */
package io.sentry.android.core

import crash.ByteBuddyCrashHandler

import handlers.EventHandlerFunction

import io.sentry.ILogger
import io.sentry.b4_2
import io.sentry.h4
import io.sentry.l7_2
import io.sentry.m4_2
import io.sentry.v5_2
import io.sentry.y6_2

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import lambdas.ValueFunction

import loader.ClassLoaderHelper

import mapping.ResultMapper
import mapping.ValueSink

import reactive.ConsumerCallback
import reactive.MapperCallback
import reactive.PredicateCallback

import results.MappedResult

import serialization.CacheConverter

// Serves many small callbacks at once; [mode] selects which one a shared method runs.
@Suppress("TooManyFunctions")
class MultiTargetHandler(
    val target: Any?,
    val mode: Int,
) : m4_2,
    io.sentry.util.j_2,
    h4,
    com.vallania.sdk.video.exo.util.m_2,
    com.vallania.sdk.video.guava.k0_2,
    ConsumerCallback,
    MapperCallback,
    PredicateCallback {

    // mode 7: checks whether FrameMetricsAggregator can be loaded; the helper argument is not used
    constructor(b0: ClassLoaderHelper, c: ILogger) : this(
        c as Any,
        7,
    )

    /**
     * Mode 9 forwards to b0_2.a; every other mode goes to y_2.a. Both take target and o in the
     * same order.
     */
    override fun a(o: Any?) {
        when (mode) {
            9 -> com.vallania.sdk.video.exo.b0_2.a(
                target as com.vallania.sdk.video.exo.h1_2?,
                o as com.vallania.sdk.video.exo.x1_2?,
            )
            else -> com.vallania.sdk.video.exo.y_2.a(
                target as com.vallania.sdk.video.exo.video.y_2?,
                o as com.vallania.sdk.video.exo.x1_2?,
            )
        }
    }

    /**
     * Each branch casts target to a different callable type and passes o through unchanged. Modes
     * not listed here treat target as a ValueFunction.
     */
    override fun accept(o: Any?) {
        when (mode) {
            15 -> (target as ValueSink).invoke(o)
            17 -> (target as com.google.firebase.firestore.pipeline.evaluation.a).invoke(o)
            18 -> (target as ValueFunction).invoke(o)
            20 -> (target as ByteBuddyCrashHandler).invoke(o)
            21 -> (target as ValueFunction).invoke(o)
            24 -> (target as com.google.firebase.firestore.pipeline.evaluation.a).invoke(o)
            25 -> (target as ValueFunction).invoke(o)
            27 -> (target as EventHandlerFunction).invoke(o)
            else -> (target as ValueFunction).invoke(o)
        }
    }

    /**
     * Every branch makes the same cast and call, so mode does not change the result. A result that
     * is not a MappedResult throws ClassCastException.
     */
    override fun apply(o: Any?): Any? {
        return when (mode) {
            16 -> (target as ResultMapper).invoke(o) as MappedResult?
            19 -> (target as ResultMapper).invoke(o) as MappedResult?
            22 -> (target as ResultMapper).invoke(o) as MappedResult?
            else -> (target as ResultMapper).invoke(o) as MappedResult?
        }
    }

    override fun g(e: io.sentry.e1_2) {
        when (mode) {
            0 -> {
                val startTime: AtomicLong = (target as u0_2).b
                // The start time is written only while it is still 0, so the first event carrying
                // a session with a non-null c() wins. A missing session or start leaves it at 0
                // for a later call.
                if (startTime.get() == 0L) {
                    val session: l7_2? = e.session
                    if (session != null && session.c() != null) startTime.set(
                        session.c().time,
                    )
                }
            }

            1 -> {
                // The flag is raised once a session with a non-null c() is seen and is never reset
                // here.
                val atomicBoolean = target as AtomicBoolean
                val session: l7_2? = e.session
                if (session != null && session.c() != null) atomicBoolean.set(true)
            }

            2 -> {
                val gestureListener = target as io.sentry.android.core.internal.gestures.g_2
                // Hands e.K a TaskDispatcher of kind 2 that holds the gesture listener and e.
                e.K(
                    TaskDispatcher(2, gestureListener, e),
                )
            }

            3 -> {
                val c: io.sentry.android.replay.capture.c_2 = target as io.sentry.android.replay.capture.e_2
                e.p(c.g())
            }

            else -> {
                // Besides passing c.g() to e.p, this branch stores the text after the last '.' of
                // e.E() into the delegated property at index 2 of c_2.s. For "a.b.c" that is "c".
                // A string with no dot is stored whole, and a null E() stores null.
                val c: io.sentry.android.replay.capture.c_2 = target as io.sentry.android.replay.capture.m_2
                e.p(c.g())
                val id = e.E()
                val lastSegment = id?.substringAfterLast('.')
                c.l_2.setValue(
                    c,
                    io.sentry.android.replay.capture.c_2.s[2],
                    lastSegment,
                )
            }
        }
    }

    /**
     * Mode 10 calls c() on target. Mode 11 and any other mode pass target to w_2.a, and the two
     * differ only in the type cast.
     */
    override fun get_2(): Any? {
        val result = when (mode) {
            10 -> (target as com.vallania.sdk.video.exo.j0_2).c()
            11 -> com.vallania.sdk.video.exo.w_2.a(target as com.vallania.sdk.video.exo.o_2?)
            else -> com.vallania.sdk.video.exo.w_2.a(target as com.vallania.sdk.video.exo.q_2?)
        }
        return result
    }

    /**
     * Ignores mode. A result that is null or not a Boolean makes the cast throw.
     */
    override fun test(o: Any?): Boolean {
        val k = target as ValueFunction
        return k.invoke(o) as Boolean
    }

    override fun a(b: b4_2) {
        val k = target as io.sentry.e1_2
        k.B(b4_2())
    }

    override fun m(): Any? {
        val result = when (mode) {
            5 -> (target as io.sentry.cache.a).b.serializer
            6 -> {
                val c = target as io.sentry.cache.f_2
                val options: y6_2 = c.a
                // b_2.b resolves the cache directory from the options. When it yields null, an
                // info line is logged and a b_2 queue is used without touching disk.
                val cacheDir: File? = io.sentry.cache.b_2.b(options, ".scope-cache")
                val queue: io.sentry.cache.tape.f_2 = if (cacheDir == null) {
                    options.logger.g(v5_2.INFO, "Cache dir is not set, cannot store in scope cache")
                    io.sentry.cache.tape.b_2()
                } else {
                    val breadcrumbsFile = File(cacheDir, "breadcrumbs.json")
                    // on a first failure the file is deleted and opened once more
                    val tape: io.sentry.cache.tape.i_2 = try {
                        val maxBreadcrumbs = options.getMaxBreadcrumbs()
                        val indexFile: RandomAccessFile = io.sentry.cache.tape.i_2.d(breadcrumbsFile)
                        // The inner try closes the RandomAccessFile opened by d if the constructor
                        // fails, then rethrows so the outer handler sees the error.
                        try {
                            io.sentry.cache.tape.i_2(breadcrumbsFile, indexFile, maxBreadcrumbs)
                        } catch (e: Throwable) {
                            indexFile.close()
                            throw e
                        }
                    } catch (e: IOException) {
                        // An IOException on the first open leads to deleting the file and opening
                        // it once more with the same breadcrumb limit. Other Throwables propagate
                        // out of m.
                        try {
                            breadcrumbsFile.delete()
                            val maxBreadcrumbs = options.getMaxBreadcrumbs()
                            val indexFile: RandomAccessFile = io.sentry.cache.tape.i_2.d(breadcrumbsFile)
                            try {
                                io.sentry.cache.tape.i_2(breadcrumbsFile, indexFile, maxBreadcrumbs)
                            } catch (e1: Throwable) {
                                indexFile.close()
                                throw e1
                            }
                        } catch (e1: IOException) {
                            // If the second attempt also fails, m returns a b_2 queue at once and
                            // skips the d_2 wrapper.
                            options.logger.a(v5_2.ERROR, "Failed to create breadcrumbs queue", e1)
                            return io.sentry.cache.tape.b_2()
                        }
                    }
                    // The opened tape is wrapped in d_2 together with a CacheConverter of kind 12
                    // built on c.
                    io.sentry.cache.tape.d_2(
                        tape,
                        CacheConverter(c, 12),
                    )
                }
                queue
            }

            else -> {
                // Mode 7 and every unlisted mode treat target as the logger and return whether the
                // class can be loaded.
                val iLogger = target as ILogger?
                ClassLoaderHelper.isClassAvailable(
                    "androidx.core.app.FrameMetricsAggregator",
                    iLogger,
                )
            }
        }
        return result
    }
}
