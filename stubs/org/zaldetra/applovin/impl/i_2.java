// Stand-in for the zaldetra AppLovin adapter's class under its compiled name (an ad mediation SDK that can't be
// had): a type only, the owner of a lazy step of app.mraid.DispatchingFunction; no AppLovin ad is loaded here.
package org.zaldetra.applovin.impl;

public class i_2 {
}
