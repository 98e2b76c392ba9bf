package app.shorts

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.moloco.sdk.internal.publisher.h0_2

/**
 * Decides whether editing a published short should re-open its project (recovered
 * via [ShortsProjectStore] + the short's source) or fall back to flattening the
 * short.
 */
internal fun resolveShortIntent(context: Context, shortUri: Uri): ShortsLaunchTarget {
    // The short's display name is the key its project file is stored under.
    val title = if (shortUri.scheme == ContentResolver.SCHEME_CONTENT) {
        // Query failures become a null title, which leads to the flattened fallback.
        runCatching {
            context.contentResolver.query(
                shortUri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }.getOrNull()
    } else {
        // Non-content URIs use their last path segment as the display name.
        shortUri.lastPathSegment
    }
    val spec = title?.let { ShortsProjectStore(context).loadProject(it) }
    // The project is reopened only when its source URI can still be opened for reading.
    if (title != null && spec != null && spec.sourceUri.canOpen(context)) {
        return ProjectLaunch(
            ShortsEditorActivity.newIntent(context, spec.sourceUri, null, "reedit")
                .putExtra("extra_shorts_project_name", title)
                .putExtra("extra_shorts_project_uri", shortUri)
        )
    }
    return FlattenedProject(
        Intent(context, VideoEditToolsActivity::class.java)
            .putExtra("extra_video_uri", shortUri)
            .putExtra("extra_save_as_short", true),
        sourceMissing = spec != null
    )
}

/** True when [uri] can still be opened for reading, so a reopened project can be fed in. */
private fun Uri.canOpen(context: Context): Boolean = runCatching {
    // A null descriptor or any thrown exception counts as not openable; an opened descriptor is
    // closed right away.
    context.contentResolver.openFileDescriptor(this, "r")?.use { true } ?: false
}.getOrDefault(false)

internal fun pickScheduledShort(context: Context, shortUri: Uri) =
    h0_2.A(context, shortUri, "sched_pick")
