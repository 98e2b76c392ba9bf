// Stand-in for ironSource's Ogury banner adapter (the mediation SDK can't be had): the static step
// app.dispatch6.DispatchRunnable runs on it; no banner is loaded.
package com.ironsource.adapters.ogury.banner;

public class OguryBannerAdapter {
    public static void b(OguryBannerAdapter adapter) {
    }
}
