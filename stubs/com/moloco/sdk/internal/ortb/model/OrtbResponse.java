// Stand-in for the Moloco SDK's OpenRTB bid response (the SDK can't be had): its price, revenue info and the model its
// extension carries.
package com.moloco.sdk.internal.ortb.model;

public class OrtbResponse {
    public float price;
    public Object revenueInfo;
    public final Extension extension = new Extension();

    public static class Extension {
        public OrtbModel ortbModel;
    }
}
