package app.profile

import android.content.Context
import android.graphics.Bitmap
import livestream.history.LiveEntry

/**
 * The share cards' renderer under the name the profile's sheets call it by: a payload becomes the card bitmap that
 * PermissionGate's card (AvatarCapture) draws, with the account's picture loaded first.
 */
class AdvertisingIdProviderPrimary {

    /** The card of [payload]: each stat as "value label", the line under them and the footer. */
    suspend fun renderCard(ctx: Context, payload: ActionPayload): Bitmap = PermissionGate.loadCardAvatar(
        ctx,
        PermissionRequest2(
            payload.title,
            payload.displayName,
            payload.initial,
            payload.avatarUrl,
            payload.streakText,
            payload.stats.map { (value, label) -> "$value $label" },
            payload.linkedPlatforms.orEmpty(),
        ),
    )

    companion object {
        @JvmField
        val instance = AdvertisingIdProviderPrimary()

        /** A live's line on its card (its date is the footer): its title, how long and how it was streamed. */
        fun describeEntry(ctx: Context, entry: LiveEntry): String = listOf(
            PermissionGate.formatTitle(ctx, entry),
            PermissionGate.formatDuration(ctx, entry.durationMs),
            PermissionGate.formatMode(ctx, entry.mode),
        ).joinToString(" \u00b7 ")
    }
}
