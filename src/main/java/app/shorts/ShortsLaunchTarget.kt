package app.shorts

import android.content.Intent

/**
 * Where re-editing a published short leads: its saved project ([ProjectLaunch]) or the flattened
 * short ([FlattenedProject]); [intent] starts it.
 */
internal sealed interface ShortsLaunchTarget {
    val intent: Intent
}
