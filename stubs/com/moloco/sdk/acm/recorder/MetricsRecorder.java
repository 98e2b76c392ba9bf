// Stand-in for the Moloco SDK's metrics recorder (an obfuscated SDK class that can't be had).
package com.moloco.sdk.acm.recorder;

import com.moloco.sdk.acm.AcmEvent;

public interface MetricsRecorder {
    void record(AcmEvent event);
}
