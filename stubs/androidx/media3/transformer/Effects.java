// Stand-in for media3-transformer (not served on Maven Central), for the video editor's export: see the README.
package androidx.media3.transformer;

import androidx.media3.common.Effect;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.util.UnstableApi;

import java.util.List;

/** Stands in for media3-transformer's Effects: an item's audio processors and video effects. */
@UnstableApi
public final class Effects {
    public final List<AudioProcessor> audioProcessors;
    public final List<Effect> videoEffects;

    public Effects(List<AudioProcessor> audioProcessors, List<Effect> videoEffects) {
        this.audioProcessors = audioProcessors;
        this.videoEffects = videoEffects;
    }
}
