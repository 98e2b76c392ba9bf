// Stand-in for the ad SDK's shaded protobuf Struct (its protobuf classes can't be had): the builder's named fields.
package com.explorestack.protobuf;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Struct {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Value> fields = new LinkedHashMap<>();

        public Builder putFields(String key, Value value) {
            if (key == null || value == null) throw new NullPointerException();
            fields.put(key, value);
            return this;
        }

        public Map<String, Value> getFieldsMap() {
            return fields;
        }
    }
}
