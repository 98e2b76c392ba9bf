package app.streak

import android.content.Context

import app.background.BackgroundTask

import i60.f0_2
import i60.o0

import java.time.ZoneId

object ProfileLoader {

    /**
     * Uses the device's current zone, so results follow zone changes between loads.
     */
    suspend fun load(context: Context): ProfileFacts {
        val zone = ZoneId.systemDefault()
        val dispatcher = o0.a
        return f0_2.R(BackgroundTask(context, zone, null, 14), p60.d_2.e)
    }
}
