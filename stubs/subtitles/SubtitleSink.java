// Stand-in (called members only) for a media library internal under a short package that can't be had: the
// subtitle output that listeners.TaggedListener adds encoded samples to; no track is written here.
package subtitles;

import java.util.ArrayList;
import java.util.List;

public class SubtitleSink {
    public final List<EncodedSample> samples = new ArrayList<>();
    public long outputStartTimeUs = Long.MIN_VALUE + 1;

    public void output(EncodedSample sample) {
    }
}
