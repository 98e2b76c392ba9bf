// Stand-in for Mintegral's ad campaign (com.mbridge.msdk.out.Campaign; the SDK can't be had): the ad a media view shows.
package com.mbridge.msdk.out;

public class Campaign {
    public String id;
}
