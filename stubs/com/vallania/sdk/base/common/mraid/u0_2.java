// Stand-in for Vallania's MRAID value consumer under its compiled name (the SDK can't be had): the value it was last handed.
package com.vallania.sdk.base.common.mraid;

import java.io.Serializable;

public class u0_2 {
    public Serializable value;

    public void a(Serializable value) {
        this.value = value;
    }
}
