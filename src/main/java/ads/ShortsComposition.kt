package ads

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence

/** The media3 composition of an edited short: the cut of the source, then music and voice-over beside it. */
@UnstableApi
object ShortsComposition {
    @JvmStatic
    fun build(spec: ShortsEditSpec): Composition {
        require(spec.durationMs > 0L) { "empty cut" }
        val clip = MediaItem.Builder()
            .setUri(spec.sourceUri)
            .setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(spec.startMs)
                    .setEndPositionMs(spec.endMs)
                    .build()
            )
            .build()
        val sequences = mutableListOf(
            EditedMediaItemSequence(listOf(EditedMediaItem.Builder(clip).setRemoveAudio(spec.originalVolume == 0f).build()))
        )
        val music = spec.musicUri ?: spec.musicAsset?.let { Uri.parse("asset:///$it") }
        if (music != null) {
            sequences += EditedMediaItemSequence(listOf(EditedMediaItem.Builder(MediaItem.fromUri(music)).build()))
        }
        val voice = spec.voiceWindow
        if (voice != null && spec.voicePath != null) {
            val take = MediaItem.Builder()
                .setUri(Uri.fromFile(java.io.File(spec.voicePath)))
                .setClippingConfiguration(
                    MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(voice.skipMs)
                        .setEndPositionMs(voice.usedMs)
                        .build()
                )
                .build()
            sequences += EditedMediaItemSequence(listOf(EditedMediaItem.Builder(take).build()))
        }
        return Composition.Builder(sequences).build()
    }
}
