// Stand-in for ironSource's banner smash listener interface (the SDK can't be had), which
// mediation.adapters.AdActionRunnable passes on; none is called here.
package com.ironsource.mediationsdk.sdk;

public interface BannerSmashListener {
}
