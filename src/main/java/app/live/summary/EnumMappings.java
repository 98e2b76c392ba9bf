/*
 * Fills two int tables, each sized by its enum's value count, that the module's switch code
 * indexes by ordinal to get a case number starting at 1.
 */
package app.live.summary;

// Ordinal lookup tables for switches over ViewerMetric and StreamPlatform.
public abstract class EnumMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Each try block writes slot i the value i+1, so with five ViewerMetric values the table
        // becomes {1,2,3,4,5}. A NoSuchFieldError raised by the field read skips only that slot,
        // which keeps the default 0.
        int[] metricMapping = new int[ViewerMetric.values().length];
        try {
            ViewerMetric metric = ViewerMetric.PEAK_VIEWERS;
            metricMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ViewerMetric metric = ViewerMetric.PEAK_VIEWERS;
            metricMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ViewerMetric metric = ViewerMetric.PEAK_VIEWERS;
            metricMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ViewerMetric metric = ViewerMetric.PEAK_VIEWERS;
            metricMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ViewerMetric metric = ViewerMetric.PEAK_VIEWERS;
            metricMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = metricMapping;
        // The same scheme is used for StreamPlatform: with three values, the table becomes
        // {1,2,3}.
        int[] platformMapping = new int[StreamPlatform.values().length];
        try {
            StreamPlatform platform = StreamPlatform.YOUTUBE;
            platformMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StreamPlatform platform = StreamPlatform.YOUTUBE;
            platformMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StreamPlatform platform = StreamPlatform.YOUTUBE;
            platformMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = platformMapping;
    }
}
