// Stand-in for BidMachine's waterfall messages (the SDK's protobuf classes can't be had): an ad unit's id, request agent
// and custom targeting (empty: no waterfall is ever received), and the estimated price a GAM ad reports.
package io.bidmachine.protobuf;

import com.explorestack.protobuf.DoubleValue;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.UInt32Value;

import java.util.Collections;
import java.util.Map;

public final class Waterfall {
    private Waterfall() {
    }

    public static final class Configuration {
        private Configuration() {
        }

        public static final class AdUnit {
            private AdUnit() {
            }

            public String getAdUnitId() {
                return "";
            }

            public String getRequestAgent() {
                return "";
            }

            public Map<String, String> getCustomTargetingMap() {
                return Collections.emptyMap();
            }
        }
    }

    public static final class Result {
        private Result() {
        }

        public static final class EstimatedPrice {
            private final DoubleValue value;
            private final StringValue currency;
            private final UInt32Value precision;

            private EstimatedPrice(Builder builder) {
                this.value = builder.value;
                this.currency = builder.currency;
                this.precision = builder.precision;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private DoubleValue value;
                private StringValue currency;
                private UInt32Value precision;

                public Builder setValue(DoubleValue value) {
                    this.value = value;
                    return this;
                }

                public Builder setCurrency(StringValue currency) {
                    this.currency = currency;
                    return this;
                }

                public Builder setPrecision(UInt32Value precision) {
                    this.precision = precision;
                    return this;
                }

                public EstimatedPrice build() {
                    return new EstimatedPrice(this);
                }
            }
        }
    }
}
