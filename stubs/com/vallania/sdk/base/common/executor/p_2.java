// Stand-in for a Vallania ad SDK internal under its compiled name (the SDK can't be had): the value supplier
// that app.adapters2.TaggedCallback implements.
package com.vallania.sdk.base.common.executor;

public interface p_2 {
    Object get();
}
