// Stand-in for the ad SDK's shaded protobuf Value (its protobuf classes can't be had): one string, number or bool,
// made through its builder as protobuf makes it.
package com.explorestack.protobuf;

public final class Value {
    private final Object value;

    private Value(Object value) {
        this.value = value;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean hasStringValue() {
        return value instanceof String;
    }

    public String getStringValue() {
        return hasStringValue() ? (String) value : "";
    }

    public static final class Builder {
        private Object value;

        public Builder setStringValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setNumberValue(double value) {
            this.value = value;
            return this;
        }

        public Builder setBoolValue(boolean value) {
            this.value = value;
            return this;
        }

        public Value build() {
            return new Value(value);
        }
    }
}
