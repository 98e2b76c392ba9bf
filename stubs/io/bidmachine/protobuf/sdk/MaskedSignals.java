// Stand-in for the BidMachine SDK's masked-signals message (the SDK's protobuf classes can't be had): the builder that
// ads.omsdk.MaskedSignalsFiller fills, keeping each field's bytes by name.
package io.bidmachine.protobuf.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

import okio.ByteString;

public final class MaskedSignals {
    public final Map<String, ByteString> fields;

    private MaskedSignals(Map<String, ByteString> fields) {
        this.fields = fields;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, ByteString> fields = new LinkedHashMap<>();

        private Builder set(String name, ByteString value) {
            fields.put(name, value);
            return this;
        }

        public Builder setUserId(ByteString value) {
            return set("user_id", value);
        }

        public Builder setExternalUserIds(ByteString value) {
            return set("external_user_ids", value);
        }

        public Builder setYob(ByteString value) {
            return set("yob", value);
        }

        public Builder setGender(ByteString value) {
            return set("gender", value);
        }

        public Builder setKeywords(ByteString value) {
            return set("keywords", value);
        }

        public Builder setUserCity(ByteString value) {
            return set("user_city", value);
        }

        public Builder setUserZip(ByteString value) {
            return set("user_zip", value);
        }

        public Builder setUserLat(ByteString value) {
            return set("user_lat", value);
        }

        public Builder setUserLon(ByteString value) {
            return set("user_lon", value);
        }

        public MaskedSignals build() {
            return new MaskedSignals(new LinkedHashMap<>(fields));
        }
    }
}
