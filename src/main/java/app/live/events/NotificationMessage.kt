/*
 * Pairs an EventSub subscription type name with its ChatEvent2 payload.
 */
package app.live.events

internal data class NotificationMessage(
    val subscriptionType: String,
    val event: ChatEvent2
) {
    override fun toString(): String = "Notification(subscriptionType=$subscriptionType, event=$event)"
}
