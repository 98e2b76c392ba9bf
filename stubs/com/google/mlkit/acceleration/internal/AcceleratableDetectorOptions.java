// Stand-in for ML Kit's acceleratable detector options (ML Kit's acceleration library is not served on Maven
// Central): the copy with a run config's name that RunConfig asks for.
package com.google.mlkit.acceleration.internal;

public abstract class AcceleratableDetectorOptions<OptionsT extends AcceleratableDetectorOptions<OptionsT>> {
    public abstract OptionsT cloneWithRunConfigAssigned(String configName, boolean miniBenchmarkRequired);
}
