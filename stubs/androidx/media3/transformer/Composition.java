// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import androidx.media3.common.util.UnstableApi;

import java.util.Arrays;
import java.util.List;

/**
 * Stands in for media3-transformer's Composition (the transformer module is not served by the
 * registry this build uses): the sequences of edited media items to play or export.
 */
@UnstableApi
public final class Composition {
    public final List<EditedMediaItemSequence> sequences;

    private Composition(List<EditedMediaItemSequence> sequences) {
        this.sequences = sequences;
    }

    public static final class Builder {
        private final List<EditedMediaItemSequence> sequences;

        public Builder(EditedMediaItemSequence... sequences) {
            this.sequences = Arrays.asList(sequences);
        }

        public Builder(List<EditedMediaItemSequence> sequences) {
            this.sequences = sequences;
        }

        public Composition build() {
            return new Composition(sequences);
        }
    }
}
