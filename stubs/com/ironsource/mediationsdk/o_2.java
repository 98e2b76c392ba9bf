// Stand-in for an ironSource SDK internal under its compiled name (the SDK can't be had): a banner's owner that
// mediation.adapters.AdActionRunnable passes on. No ironSource ad runs here.
package com.ironsource.mediationsdk;

public class o_2 {
}
