// Stand-in (called members only) for a media library internal under a short package that can't be had: the SEI
// reader whose track outputs listeners.TaggedListener writes caption data to.
package readers;

import androidx.media3.extractor.TrackOutput;

public class SeiReader {
    public TrackOutput[] outputs = new TrackOutput[0];
}
