// Stand-in for media3 Transformer's effects under a project name (media3-transformer is not served): audio processors and video
// effects.
package transform;

import java.util.List;

public final class EffectSet {
    public final List<?> audioProcessors;
    public final List<Object> videoEffects;

    public EffectSet(List<?> audioProcessors, List<Object> videoEffects) {
        this.audioProcessors = audioProcessors;
        this.videoEffects = videoEffects;
    }
}
