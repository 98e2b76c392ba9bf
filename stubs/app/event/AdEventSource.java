// Stand-in for the ad SDK's VAST ad data (the SDK can't be had) that ads.omsdk.AdSessionTask reads: the parsed VAST
// ad and its skip offset (none here: no VAST ad loads).
package app.event;

import io.bidmachine.iab.vast.processor.VastAd;

public class AdEventSource {
    public VastAd vastAd;
    public Float skipOffset;
}
