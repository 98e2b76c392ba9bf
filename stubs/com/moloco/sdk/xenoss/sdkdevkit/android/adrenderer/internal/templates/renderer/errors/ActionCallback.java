// Stand-in for the Moloco SDK's web view error base (an obfuscated SDK class that can't be had): the code and the two
// flags each error is built with.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

public abstract class ActionCallback {
    public final String code;
    public final boolean shouldRetry;
    public final boolean requestAgain;

    public ActionCallback(String code, boolean shouldRetry, boolean requestAgain) {
        this.code = code;
        this.shouldRetry = shouldRetry;
        this.requestAgain = requestAgain;
    }

    public abstract String getErrorCode();
}
