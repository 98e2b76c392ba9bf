// Stand-in for the ad SDK's native ad under its compiled name (the SDK can't be had; no native ad loads here).
package com.appodeal.ads.nativead;

public class a {
}
