// Stand-in for the BidMachine SDK's AdCOM context protobuf message (its shaded protobuf classes can't be had): only
// the app release part that io.bidmachine.AppReleaseInfoBuilder builds (build type and signature digests).
package com.explorestack.protobuf.adcom;

public final class Context {
    public static final class App {
        public static final class Release {
            public final String type;
            public final String signatureSHA1;
            public final String signatureSHA256;

            private Release(Builder builder) {
                this.type = builder.type;
                this.signatureSHA1 = builder.signatureSHA1;
                this.signatureSHA256 = builder.signatureSHA256;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private String type = "";
                private String signatureSHA1 = "";
                private String signatureSHA256 = "";

                public Builder setType(String type) {
                    this.type = type;
                    return this;
                }

                public Builder setSignatureSHA1(String signatureSHA1) {
                    this.signatureSHA1 = signatureSHA1;
                    return this;
                }

                public Builder setSignatureSHA256(String signatureSHA256) {
                    this.signatureSHA256 = signatureSHA256;
                    return this;
                }

                public Release build() {
                    return new Release(this);
                }
            }
        }
    }
}
