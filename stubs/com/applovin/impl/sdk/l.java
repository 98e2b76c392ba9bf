// Stand-in for an AppLovin SDK internal under its compiled name (the SDK can't be had): the SDK core that
// mediation.adapters.AdActionRunnable passes on. No AppLovin ad runs here.
package com.applovin.impl.sdk;

public class l {
}
