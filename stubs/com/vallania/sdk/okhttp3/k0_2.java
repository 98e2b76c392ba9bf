// Stand-in for the Vallania ad SDK's shaded OkHttp response body under a compiled name (an SDK class that can't be
// had): the body as text (j()).
package com.vallania.sdk.okhttp3;

public class k0_2 {
    private final String text;

    public k0_2(String text) {
        this.text = text;
    }

    public String j() {
        return text;
    }
}
