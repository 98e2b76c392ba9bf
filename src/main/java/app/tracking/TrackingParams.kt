/*
 * Holds optional details for one tracked event. addFields turns map values into protobuf Struct
 * fields and creates the builder on first use.
 */
package app.tracking

import app.live.dialog.Analytics
import com.explorestack.protobuf.Struct

class TrackingParams {
    var isImpression: Boolean = false
    var customParams: String? = null
    var revenue: Double? = null
    var extraProto: Struct.Builder? = null

    fun addFields(map: Map<*, *>) {
        if (extraProto == null) {
            extraProto = Struct.newBuilder()
        }
        for ((key, value) in map) {
            val v = Analytics.toProtoValue(value)
            // Values for which toProtoValue returns null are skipped.
            if (v != null) {
                extraProto!!.putFields(key as String, v)
            }
        }
    }
}
