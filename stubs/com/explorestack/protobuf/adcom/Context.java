// Stand-in for the BidMachine SDK's AdCOM context protobuf message (its shaded protobuf classes can't be had): only
// the app release part that io.bidmachine.AppReleaseInfoBuilder builds (build type and signature digests) and the
// user part, with its data segments, that ads.omsdk.UserDataFiller fills.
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

    public static final class User {
        public final String id;
        public final int yob;
        public final String gender;
        public final String keywords;
        public final java.util.List<Data> data;

        private User(Builder builder) {
            this.id = builder.id;
            this.yob = builder.yob;
            this.gender = builder.gender;
            this.keywords = builder.keywords;
            this.data = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(builder.data));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String id = "";
            private int yob;
            private String gender = "";
            private String keywords = "";
            private final java.util.List<Data> data = new java.util.ArrayList<>();

            public Builder setId(String id) {
                this.id = id;
                return this;
            }

            public Builder setYob(int yob) {
                this.yob = yob;
                return this;
            }

            public Builder setGender(String gender) {
                this.gender = gender;
                return this;
            }

            public Builder setKeywords(String keywords) {
                this.keywords = keywords;
                return this;
            }

            public Builder addData(Data value) {
                this.data.add(value);
                return this;
            }

            public User build() {
                return new User(this);
            }
        }
    }

    public static final class Data {
        public final String id;
        public final java.util.List<Segment> segments;

        private Data(Builder builder) {
            this.id = builder.id;
            this.segments = java.util.Collections.unmodifiableList(new java.util.ArrayList<>(builder.segments));
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String id = "";
            private final java.util.List<Segment> segments = new java.util.ArrayList<>();

            public Builder setId(String id) {
                this.id = id;
                return this;
            }

            public Builder addSegment(Segment.Builder segment) {
                this.segments.add(segment.build());
                return this;
            }

            public Data build() {
                return new Data(this);
            }
        }

        public static final class Segment {
            public final String id;
            public final String value;

            private Segment(Builder builder) {
                this.id = builder.id;
                this.value = builder.value;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private String id = "";
                private String value = "";

                public Builder setId(String id) {
                    this.id = id;
                    return this;
                }

                public Builder setValue(String value) {
                    this.value = value;
                    return this;
                }

                public Segment build() {
                    return new Segment(this);
                }
            }
        }
    }
}
