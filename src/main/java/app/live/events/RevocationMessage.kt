/*
 * Records which subscription type was revoked and the status given for it.
 */
package app.live.events

internal data class RevocationMessage(
    val subscriptionType: String,
    val status: String
) {
    override fun toString(): String = "Revocation(subscriptionType=$subscriptionType, status=$status)"
}
