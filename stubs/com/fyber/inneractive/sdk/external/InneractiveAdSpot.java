// Stand-in for the Fyber (DT Exchange) ad SDK's ad spot (the SDK can't be had): the type its rewarded listener is told
// about (ads3.DelegatingListener); no Fyber ad loads here.
package com.fyber.inneractive.sdk.external;

public interface InneractiveAdSpot {
}
