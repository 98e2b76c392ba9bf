// Stand-in for the BidMachine SDK's network placement builder (the SDK can't be had): the step
// io.bidmachine.BuilderRunnable runs for one ad network; no network adapter is loaded here, so none runs.
package builders;

import com.explorestack.protobuf.Message;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdsType;
import io.bidmachine.ContextProvider;
import java.util.Collection;
import java.util.List;
import params.RequestParams;

public interface PlacementBuilder {
    Message.Builder buildPlacement(ContextProvider contextProvider, RequestParams request, AdsType adsType,
            Collection adNetworks, List configs, AdPlacementConfig placementConfig, int timeout);
}
