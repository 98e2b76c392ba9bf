// Stand-in for media3's loader callback under the app's merged name (SequenceableLoader.Callback's
// onContinueLoadingRequested): a child loader asks to continue loading.
package source;

import androidx.media3.exoplayer.source.SequenceableLoader;

public interface ApiRequestSource {
    void onStreamsReady(SequenceableLoader source);
}
