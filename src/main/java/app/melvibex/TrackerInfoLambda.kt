/*
 * Returns a SpanLimit built from the SDK settings, or null while SdkState has no initResult.
 */
package app.melvibex

import app.util3.SpanLimit
import sdk.SdkState

object TrackerInfoLambda : Function0<Any?> {
    override fun invoke(): Any? {
        val state = SdkState.initResult ?: return null
        return SpanLimit.from(state.settings)
    }
}
