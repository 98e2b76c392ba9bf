// Stand-in for a media library's source setter (a library internal under a short package that can't be had): the
// members app.transport.AdMediaHelper implements over the platform's extractor and retriever.
package media;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public interface MediaSourceSetter {
    void setSource(MediaExtractor extractor, Object source) throws IOException;

    void setRetrieverSource(MediaMetadataRetriever retriever, Object source);
}
