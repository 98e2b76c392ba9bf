/*
 * Holds a nullable signature, a count and a nullable asked signature.
 */
package app.live.jobs

data class BadLiveStreak(
    val signature: String?,
    val count: Int,
    val askedSignature: String?,
)
