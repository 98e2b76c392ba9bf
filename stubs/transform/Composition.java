// Stand-in for media3 Transformer's composition under a project name (media3-transformer is not served): its sequences; buildUpon
// copies it into a builder.
package transform;

import java.util.ArrayList;
import java.util.List;

public final class Composition {
    public final List<EditSequence> sequences;
    public final boolean transmux;

    public Composition(List<EditSequence> sequences, boolean transmux) {
        this.sequences = new ArrayList<>(sequences);
        this.transmux = transmux;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.sequences = new ArrayList<>(sequences);
        builder.transmux = transmux;
        return builder;
    }

    public static final class Builder {
        public List<EditSequence> sequences = new ArrayList<>();
        public boolean transmux;

        public Builder setSequences(List<EditSequence> sequences) {
            this.sequences = new ArrayList<>(sequences);
            return this;
        }

        public Composition build() {
            return new Composition(sequences, transmux);
        }
    }
}
