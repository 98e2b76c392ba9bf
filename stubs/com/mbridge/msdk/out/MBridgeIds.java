// Stand-in for the Mintegral (mbridge) ad SDK's MBridgeIds (not served on Maven Central; an ad service that
// can't be had): the placement and unit ids of an ad, only written into log lines here.
package com.mbridge.msdk.out;

public class MBridgeIds {
}
