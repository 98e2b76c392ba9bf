// Stand-in for an AppLovin SDK internal under its compiled name (the SDK can't be had): a mediation listener
// that mediation.adapters.AdActionRunnable passes on. No AppLovin ad runs here.
package com.applovin.impl;

public class i5_2 {
}
