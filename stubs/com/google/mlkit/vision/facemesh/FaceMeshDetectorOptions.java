// Stand-in for ML Kit's FaceMeshDetectorOptions (face-mesh-detection artifact, which Maven Central
// does not serve): the options a face mesh client is built with. Callers set none, so no executor
// is chosen and the executor selector picks its default.
package com.google.mlkit.vision.facemesh;

import java.util.concurrent.Executor;

public class FaceMeshDetectorOptions {
  FaceMeshDetectorOptions() {}

  /** The executor the detector runs on; null lets the selector choose. */
  public Executor zzb() {
    return null;
  }

  public static class Builder {
    public FaceMeshDetectorOptions build() {
      return new FaceMeshDetectorOptions();
    }
  }
}
