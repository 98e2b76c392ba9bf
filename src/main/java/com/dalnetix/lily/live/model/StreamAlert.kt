package com.dalnetix.lily.live.model

/**
 * A single, ephemeral "alert banner" shown over the live stream when a
 * follow / subscription / gift / cheer event arrives, like the
 * "🎉 Name just subscribed!" strip at the bottom of a YouTube or Twitch
 * livestream.
 *
 * Kept deliberately flat (no polymorphism): one event in, one banner out.
 *
 * [Kind] carries the default emoji + accent so callers either pass both by hand or
 * lean on [Kind.defaultColor] / [Kind.emoji] for a consistent look.
 */
data class StreamAlert(
    val kind: Kind,
    /** The viewer / giver / raider display name. */
    val userName: String,
    /** Optional count for the event, null when N/A. */
    val count: Int? = null,
    /** Optional free-form line shown with the alert. */
    val message: String? = null,
    /** Pre-formatted money string for paid events, null otherwise. */
    val amount: String? = null,
    /** ARGB accent color of the alert. */
    val accentColor: Int = kind.defaultColor,
    /** Identity of the alert. */
    val id: String,
) {
    /**
     * Each constant fixes the alert's default accent (opaque ARGB, so alpha is 0xFF) and its
     * emoji; StreamAlert.accentColor falls back to defaultColor when the caller passes no color.
     */
    enum class Kind(val defaultColor: Int, val emoji: String) {
        /**
         * The hex literals exceed Int.MAX_VALUE as Long, so toInt() wraps them into the negative
         * Int form Android expects for opaque colors; 0xFF9146FF becomes -7256321.
         */
        FOLLOW(0xFF9146FF.toInt(), "💜"),
        SUB(0xFF7A3CFF.toInt(), "⭐"),
        GIFT_SUB(0xFFC13CFF.toInt(), "🎁"),
        BITS(0xFFE8A400.toInt(), "💎"),
        RAID(0xFFFF4F7A.toInt(), "🚀"),
        SUPER_CHAT(0xFF1E88E5.toInt(), "💬"),
        SUPER_STICKER(0xFFFF2E2E.toInt(), "🐱"),
        /**
         * MEMBER and GIFT_MEMBERSHIP share one accent, so only the emoji tells them apart.
         */
        MEMBER(0xFF0F9D58.toInt(), "🏅"),
        GIFT_MEMBERSHIP(0xFF0F9D58.toInt(), "🎁"),
    }
}
