/*
 * Wraps a StreamAlert as a ChatEvent2 event, printed as Alert(alert=...).
 */
package app.live.events

import com.dalnetix.lily.live.model.StreamAlert

internal data class AlertEvent(
    val alert: StreamAlert
) : ChatEvent2 {
    override fun toString(): String = "Alert(alert=$alert)"
}
