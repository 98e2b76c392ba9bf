/*
 * Pulls one video frame near a given time as a Bitmap scaled to a target width. extractFrame opens
 * a MediaMetadataRetriever on the URI and calls getFrameBitmap. It returns null on any exception
 * or out-of-memory error and always releases the retriever. getFrameBitmap picks its method by API
 * level: scaled RGB_565 decoding, scaled default decoding, or full decoding followed by a manual
 * downscale.
 */
package app.items

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build

object VideoFrameExtractor {

    fun extractFrame(context: Context, videoUri: Uri, timeMs: Long, targetWidth: Int): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, videoUri)
            // Passes useReducedConfig false, so this path never requests RGB_565.
            getFrameBitmap(retriever, timeMs, targetWidth, useReducedConfig = false)
        } catch (_: Exception) {
            null
        } catch (_: OutOfMemoryError) {
            null
        } finally {
            retriever.release()
        }
    }

    fun getFrameBitmap(retriever: MediaMetadataRetriever, timeMs: Long, targetWidth: Int, useReducedConfig: Boolean): Bitmap? {
        if (useReducedConfig && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Scales and decodes straight into RGB_565
            val params = MediaMetadataRetriever.BitmapParams()
            params.preferredConfig = Bitmap.Config.RGB_565
            // Bounds are targetWidth wide and four times that high. getScaledFrameAtTime keeps the
            // aspect ratio within those bounds, and OPTION_CLOSEST_SYNC returns the nearest sync
            // frame rather than the exact time.
            return retriever.getScaledFrameAtTime(
                timeMs * 1000, // microseconds
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                targetWidth,
                targetWidth * 4,
                params
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return retriever.getScaledFrameAtTime(
                timeMs * 1000, // microseconds
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                targetWidth,
                targetWidth * 4
            )
        } else {
            // Pre-O_MR1 fallback
            val bitmap = retriever.getFrameAtTime(
                timeMs * 1000,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            )
            
            // Only downscales; frames already no wider than targetWidth are returned as decoded.
            if (bitmap != null && bitmap.width > targetWidth) {
                // Keeps the aspect ratio using integer division: a 1920x1080 frame at width 636
                // gives 1080*636/1920 = 357.
                val scaledHeight = (bitmap.height * targetWidth) / bitmap.width
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, scaledHeight, true)
                // createScaledBitmap may return the same instance, so the source is recycled only
                // when a new bitmap was made.
                if (scaledBitmap != bitmap) {
                    bitmap.recycle()
                }
                return scaledBitmap
            }
            return bitmap
        }
    }
}
