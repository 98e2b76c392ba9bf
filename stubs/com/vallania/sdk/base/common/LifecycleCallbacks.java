// Stand-in for the Vallania ad SDK's lifecycle callbacks (an obfuscated SDK class that can't be had): the two steps
// CallbackRunnable runs.
package com.vallania.sdk.base.common;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public interface LifecycleCallbacks {
    void start(AtomicBoolean flag, AtomicReference result);

    void finish(AtomicBoolean flag, AtomicReference result);
}
