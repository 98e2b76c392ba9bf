// Stand-in for a Vallania ad SDK check under an obfuscated role name (the SDK can't be had): the question CallbackAdapter forwards.
package com.vallania.sdk.base.common;

public interface CancelableTask {
    boolean shouldDispatch(String sessionId);
}
