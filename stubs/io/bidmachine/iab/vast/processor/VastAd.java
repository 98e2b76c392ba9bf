// Stand-in for the BidMachine SDK's parsed VAST ad (the SDK can't be had): its tracking events list, under the compiled
// name l that ads.omsdk.AdSessionTask reads.
package io.bidmachine.iab.vast.processor;

import java.util.ArrayList;

public class VastAd {
    public ArrayList l;
}
