// Stand-in for the ad SDK's shaded protobuf DoubleValue wrapper (its protobuf classes can't be had): one double value,
// made through its builder as protobuf makes it.
package com.explorestack.protobuf;

public final class DoubleValue {
    private final double value;

    private DoubleValue(double value) {
        this.value = value;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private double value;

        public Builder setValue(double value) {
            this.value = value;
            return this;
        }

        public DoubleValue build() {
            return new DoubleValue(value);
        }
    }
}
