/*
 * Forwards events whose name contains lowercase "gps" to the wrapped logger, only in processes
 * picked by the one-time random sample and only while m0_2.c() returns true.
 */
package app.logging3

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.j_2
import com.facebook.m0_2
import kotlin.random.Random
import wrapper.ValueWrapper

class GpsLogger(context: Context) {
    val eventLogger: ValueWrapper = ValueWrapper(context, 13)

    fun logEvent(params: Bundle?, name: String?) {
        if (sampleEnabled) {
            // The match is case-sensitive, so "GPS" is skipped. A null name throws here, but only
            // in sampled processes, since the flag is checked first.
            if (name!!.contains("gps", ignoreCase = false)) {
                val logger = eventLogger
                if (m0_2.c()) {
                    (logger.value as j_2).g(params, name)
                }
            }
        }
    }

    companion object {
        // Decided once per process: about one in ten thousand processes logs these events
        @JvmField
        val sampleEnabled: Boolean = Random.nextDouble() <= 1.0E-4
    }
}
