package extractor;

import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/**
 * Finds where a timestamp lies in a stream for a binary-search seek (the shape of media3's
 * BinarySearchSeeker.TimestampSeeker, which is not public).
 */
public interface TimestampLocator {
    BinarySearchSeeker.TimestampSearchResult findPosition(ExtractorInput input, long targetTimestamp) throws IOException;

    void onSeekFinished();
}
