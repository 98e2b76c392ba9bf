// Stand-in for an ad SDK's signal callback, whose own class no registry serves: the processor and the signal data
// a signal fetch answers for.
package handlers;

import image.SignalProcessor;
import signal.SignalData;

public class DeferredCall {
    public final SignalProcessor processor;
    public final SignalData data;

    public DeferredCall(SignalProcessor processor, SignalData data) {
        this.processor = processor;
        this.data = data;
    }
}
