// Stand-in for the BidMachine SDK's unified ad request parameters type (the SDK can't be had) that
// app.nativead.NativeAdRequest makes; io.bidmachine.UnifiedAdRequestParamsImpl is one.
package unified;

public interface UnifiedAdRequestParams {
}
