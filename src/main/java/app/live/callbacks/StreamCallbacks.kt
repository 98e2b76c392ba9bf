/*
 * Serves two separate roles, chosen by what target holds. As a bandwidth callback, it casts target
 * to YoutubeStreamActivity and passes the estimate to BitrateController. As a key collector, it
 * casts target to a HashSet of strings. A method that does not match target's type fails its cast;
 * the bandwidth path catches and records that, the key path does not.
 */
package app.live.callbacks

import android.util.Log
import bitrate.BandwidthCallback
import bitrate.BitrateController
import chat.ChatListener
import com.dalnetix.lily.live.activities.camera.YoutubeStreamActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import paint.PaintFactory
import java.util.HashSet

/**
 * Bandwidth callback for [YoutubeStreamActivity] and collector of keys for live chat messages,
 * depending on what [target] holds.
 */
class StreamCallbacks(
    var target: Any? = null
) : BandwidthCallback, ChatListener {

    override fun onBandwidthEstimated(bandwidth: Double) {
        try {
            Log.d("Bitrate", "new bandwidth :$bandwidth")
            val activity = target as YoutubeStreamActivity
            val overlayHelper = activity.overlayHelper

            // With no retries, the configured video bitrate is passed as the base; otherwise the
            // retry count is passed in its place. Bandwidth is truncated to an Int, so 1499.9
            // becomes 1499.
            if (activity.retryCount == 0) {
                activity.streamConfig?.let { config ->
                    BitrateController.applyBitrate(config.videoBitrate, bandwidth.toInt(), overlayHelper)
                }
            } else {
                BitrateController.applyBitrate(activity.retryCount, bandwidth.toInt(), overlayHelper)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Adds a key for [model]: its message id when present, otherwise one built from its content.
     */
    fun addMessageKey(model: LiveChatModel) {
        @Suppress("UNCHECKED_CAST")
        val keys = target as HashSet<String>
        // Blank ids count as absent, so such a message gets a content key from user, text, time
        // and date. The "id:" and "local:" prefixes keep the two kinds of key apart.
        val id = model.messageId?.takeIf { it.isNotBlank() }
        keys.add(
            if (!id.isNullOrBlank()) {
                "id:$id"
            } else {
                "local:${model.userName}|${model.message}|${model.time}|${model.dateTime}"
            }
        )
    }

    companion object {
        /**
         * Throws if [list] has any element.
         */
        @JvmStatic
        fun checkEmpty(list: List<*>) {
            // Only the first element is checked; the iterator is handed to
            // PaintFactory.unexpectedElement to build the exception.
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw PaintFactory.unexpectedElement(iterator)
            }
        }
    }
}
