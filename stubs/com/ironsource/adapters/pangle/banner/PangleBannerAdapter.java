// Stand-in for ironSource's Pangle banner adapter (the mediation SDK can't be had): the static step
// app.dispatch6.DispatchRunnable runs on it; no banner is loaded.
package com.ironsource.adapters.pangle.banner;

public class PangleBannerAdapter {
    public static void b(PangleBannerAdapter adapter) {
    }
}
