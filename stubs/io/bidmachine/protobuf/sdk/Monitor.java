// Stand-in for the BidMachine SDK's monitor protobuf message (the SDK can't be had): only the enums that
// ads.omsdk.MonitorMappings maps.
package io.bidmachine.protobuf.sdk;

public final class Monitor {
    public enum Operator {
        EQ, NEQ, GREATER_THAN, GREATER_THAN_OR_EQUAL, LESS_THAN, LESS_THAN_OR_EQUAL, IN, NOT_IN, EXISTS, NOT_EXISTS
    }

    public enum MissingBehavior {
        PASS, FAIL
    }

    public static final class FilterExpression {
        public enum NodeCase {
            RULE, ALL, ANY
        }
    }

    public static final class Value {
        public enum KindCase {
            STRING_VALUE, INT_VALUE, DOUBLE_VALUE, BOOL_VALUE
        }
    }
}
