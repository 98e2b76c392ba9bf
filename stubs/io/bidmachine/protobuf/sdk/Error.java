// Stand-in for the BidMachine SDK's error message (its protobuf classes can't be had): an error and an optional
// reason, each a code and a description.
package io.bidmachine.protobuf.sdk;

public final class Error {
    public Data error;
    public Data reason;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final Error value = new Error();

        public Builder setError(Data error) { value.error = error; return this; }
        public Builder setReason(Data reason) { value.reason = reason; return this; }
        public Error build() { return value; }
    }

    public static final class Data {
        public int code;
        public String description;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final Data value = new Data();

            public Builder setCode(int code) { value.code = code; return this; }
            public Builder setDescription(String description) { value.description = description; return this; }
            public Data build() { return value; }
        }
    }
}
