// Stand-in for an Appodeal SDK internal under its compiled name (the SDK can't be had): the regulator's
// success step that listeners.TaggedListener's OnSuccessListener role hands a task's result to; no consent
// regulation runs here, so the result is dropped.
package com.appodeal.ads.regulator.shared;

public class a {
    public void invoke(Object result) {
    }
}
