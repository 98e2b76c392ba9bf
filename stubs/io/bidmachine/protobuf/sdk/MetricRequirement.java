// Stand-in for BidMachine's metric requirement message (the ad SDK can't be had): which kind of metric it asks for.
package io.bidmachine.protobuf.sdk;

public class MetricRequirement {
    public enum MetricCase {
        GEOMETRY_METRIC, VISIBILITY_METRIC, LIFECYCLE_METRIC, OVERLAP_METRIC, METRIC_NOT_SET
    }

    public MetricCase metricCase = MetricCase.METRIC_NOT_SET;
}
