// Stand-in for an AppLovin SDK internal under its compiled name (the SDK can't be had): a mediated network's adapter
// wrapper that mediation.adapters.AdActionRunnable passes on. No AppLovin ad runs here.
package com.applovin.impl;

public class x4_2 {
}
