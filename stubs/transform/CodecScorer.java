// Stand-in for media3 transformer's codec filter under the R8 copy's compiled names (its EncoderSelector role): a score per
// codec, lower is better; app.adapters2.TaggedCallback implements it.
package transform;

import android.media.MediaCodecInfo;

public interface CodecScorer {
    int score(MediaCodecInfo info);
}
