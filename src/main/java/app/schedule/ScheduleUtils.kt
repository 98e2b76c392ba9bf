/*
 * Prepares cover images by rotating them by their EXIF orientation, center-cropping them to 16:9
 * at 1280x720, decoding them with downsampling, and copying the result into app storage. It also
 * maps platforms to storage keys and converts listed videos into broadcasts. syncBroadcasts merges
 * a fresh listing into stored entries, then reschedules, expires or prunes reminders and images.
 */
package app.schedule

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import com.dalnetix.lily.live.model.LiveVideoModel
import java.io.File

/**
 * An unreadable EXIF block counts as normal orientation. Only the 90, 180 and 270 cases rotate;
 * flips and transposes return the receiver unchanged.
 */
fun Bitmap.rotateByExif(file: File): Bitmap {
    val orientation = runCatching {
        ExifInterface(file.path).getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL,
        )
    }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
    val degrees = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> return this
    }
    val matrix = Matrix().apply { postRotate(degrees) }
    val rotated = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    // When a new bitmap was made, the receiver is recycled, so callers must use only the returned
    // bitmap.
    if (rotated !== this) recycle()
    return rotated
}

/** Center-crops to 16:9 and scales the result to 1280x720. */
fun Bitmap.cropTo16x9(): Bitmap {
    val targetRatio = 1.7777778f
    val srcRatio = width.toFloat() / height
    val cropWidth: Int
    val cropHeight: Int
    // A 4000x3000 source (1.33) keeps its full width and a height of 2250, with y = 375. A
    // 1920x800 source (2.4) keeps its full height and a width of 1422, with x = 249.
    if (srcRatio > targetRatio) {
        cropHeight = height
        cropWidth = (height * targetRatio).toInt()
    } else {
        cropWidth = width
        cropHeight = (width / targetRatio).toInt()
    }
    val x = (width - cropWidth) / 2
    val y = (height - cropHeight) / 2
    val cropped = Bitmap.createBitmap(this, x, y, cropWidth, cropHeight)
    val resized = Bitmap.createScaledBitmap(cropped, 1280, 720, true)
    // The receiver itself is never recycled here; only the intermediate crop is recycled.
    if (resized !== cropped && cropped !== this) cropped.recycle()
    return resized
}

/**
 * The first pass reads only the header, so an undecodable file returns null before any pixels are
 * allocated.
 */
fun decodeSampled(file: File): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.path, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    // Largest power-of-two sample size that still keeps at least 1280x720 pixels.
    var sampleSize = 1
    // For a 4000x3000 file, size 2 leaves 2000x1500, which passes; size 4 would leave 1000 wide,
    // so 2 is used.
    while (bounds.outWidth / (sampleSize * 2) >= 1280 && bounds.outHeight / (sampleSize * 2) >= 720) {
        sampleSize *= 2
    }
    val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
    return BitmapFactory.decodeFile(file.path, options)
}

/**
 * A null or unmatched id falls back to YOUTUBE.
 */
fun platformById(platformId: String?): BroadcastPlatform =
    BroadcastPlatform.entries.firstOrNull { it.key == platformId } ?: BroadcastPlatform.YOUTUBE

/**
 * Overwrites any earlier cover for the same id and returns null if any step throws; the prepared
 * file is left in place.
 */
fun saveScheduledCover(
    context: Context,
    prepared: File,
    broadcastId: String,
): String? {
    return runCatching {
        val dir = File(context.filesDir, "scheduled_covers").apply { mkdirs() }
        val output = File(dir, "$broadcastId.jpg")
        prepared.copyTo(output, overwrite = true)
        output.absolutePath
    }.getOrNull()
}

/** YouTube ids are stored as they are; other platforms are prefixed with their id. */
fun storageKey(platform: BroadcastPlatform, remoteId: String): String {
    if (platform == BroadcastPlatform.YOUTUBE) {
        return remoteId
    }
    return platform.key + ":" + remoteId
}

fun syncBroadcasts(
    context: Context,
    listed: List<LiveVideoModel>,
    pruneMissing: Boolean,
    nowMillis: Long,
): Boolean {
    val upcoming = listed.mapNotNull { it.toScheduledBroadcast() }
    val sharedPrefs = context.applicationContext.getSharedPreferences(
        "scheduled_broadcasts",
        android.content.Context.MODE_PRIVATE,
    )
    val editor = sharedPrefs.edit()
    // Only listings that already have a stored entry are touched; new ones are never created here.
    // The key is the raw id because the platform is fixed to YOUTUBE.
    val updatedEntries = upcoming.mapNotNull { broadcast ->
        val platform = BroadcastPlatform.YOUTUBE
        val storageId = storageKey(platform, broadcast.broadcastId)
        val existing = ScheduleStore.find(context, storageId) ?: return@mapNotNull null
        val updated = existing.copy(
            title = broadcast.title,
            scheduledStartMs = broadcast.scheduledStartMs,
            thumbUrl = broadcast.thumbUrl ?: existing.thumbUrl,
        )
        if (updated != existing) {
            // Changed entries are batched in one editor and written once at the apply below.
            editor.putString(updated.buildLink(), updated.toJson().toString())
        }
        // Only start-time changes are kept for rescheduling. Title-only or thumbnail-only edits
        // are saved but neither reschedule nor count toward the return value.
        if (updated.scheduledStartMs != existing.scheduledStartMs) updated else null
    }
    editor.apply()
    updatedEntries.forEach { ReminderScheduler.scheduleEntry(context, it, nowMillis) }

    val expiredEntries = ScheduleStore.removeExpiredBroadcasts(context, nowMillis)
    expiredEntries.forEach { expired ->
        ReminderScheduler.cancelReminders(context, expired.buildLink())
        ReminderScheduler.deleteEntryImage(expired)
    }

    // Stored YouTube broadcasts that no longer appear in the listing are dropped.
    val removedEntries = if (pruneMissing) {
        val listedIds = upcoming.map(ScheduledBroadcast::broadcastId).toHashSet()
        ScheduleStore.loadAll(context).filter { it.platform == BroadcastPlatform.YOUTUBE }
            .filter { it.broadcastId !in listedIds }
            .onEach { entry ->
                val storageId = entry.broadcastId
                // The stored entry is looked up before removal so its image can still be found and
                // deleted.
                val stored = ScheduleStore.find(context, storageId)
                ReminderScheduler.cancelReminders(context, storageId)
                ReminderScheduler.deleteEntryImage(stored)
                ScheduleStore.remove(context, storageId)
            }
    } else {
        emptyList()
    }

    // True when any start time moved, any entry expired or any entry was pruned.
    return updatedEntries.isNotEmpty() || expiredEntries.isNotEmpty() || removedEntries.isNotEmpty()
}

/**
 * Returns null when the id or the scheduled start is missing; a missing snippet gives an empty
 * title.
 */
fun LiveVideoModel.toScheduledBroadcast(): ScheduledBroadcast? {
    val broadcastId = this.liveBroadcast.id ?: return null
    val scheduledStartMs = ScheduleFormatter.scheduledStartMillis(this.liveBroadcast) ?: return null
    return ScheduledBroadcast(
        broadcastId = broadcastId,
        title = this.liveBroadcast.snippet?.title.orEmpty(),
        scheduledStartMs = scheduledStartMs,
        thumbUrl = ScheduleFormatter.thumbnailUrl(this.liveBroadcast),
    )
}
