// Stand-in for the zaldetra Moloco adapter's class under its compiled name (an ad mediation SDK that can't be
// had): a type only, the owner of a lazy step of app.mraid.DispatchingFunction; no Moloco ad is loaded here.
package org.zaldetra.moloco.impl;

public class e_2 {
}
