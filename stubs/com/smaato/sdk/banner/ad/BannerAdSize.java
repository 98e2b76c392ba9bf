// Stand-in for Smaato's banner size (the SDK can't be had), which mediation.adapters.AdActionRunnable passes on.
package com.smaato.sdk.banner.ad;

public class BannerAdSize {
}
