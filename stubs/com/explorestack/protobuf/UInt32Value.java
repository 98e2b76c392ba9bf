// Stand-in for the ad SDK's shaded protobuf UInt32Value wrapper (its protobuf classes can't be had): one int value,
// made through its builder as protobuf makes it.
package com.explorestack.protobuf;

public final class UInt32Value {
    private final int value;

    private UInt32Value(int value) {
        this.value = value;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int value;

        public Builder setValue(int value) {
            this.value = value;
            return this;
        }

        public UInt32Value build() {
            return new UInt32Value(value);
        }
    }
}
