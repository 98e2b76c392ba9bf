// Stand-in for a Facebook SDK internal under its compiled name (not in the served jars): the attribution identifiers
// whose flag [i] app.adapters2.TaggedCallback.activateAppEvents reads. Nothing fills them here.
package com.facebook.internal;

public class z_2 {
    public boolean i;
}
