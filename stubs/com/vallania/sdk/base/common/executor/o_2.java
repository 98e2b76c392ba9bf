// Stand-in for a Vallania SDK internal under its compiled name (the SDK can't be had): the value consumer that
// listeners.TaggedListener implements.
package com.vallania.sdk.base.common.executor;

public interface o_2 {
    void accept(Object value);
}
