// Stand-in for ML Kit's acceleration pipeline id (ML Kit's acceleration library is not served on Maven Central): only
// the type RunConfig holds.
package com.google.mlkit.acceleration.internal;

public final class PipelineId {}
