// Stand-in for ML Kit's PoseDetection (pose-detection artifact, which Maven Central does not serve):
// the entry point that hands out a pose detector for the given options.
package com.google.mlkit.vision.pose;

import com.google.mlkit.vision.pose.defaults.PoseDetectorOptions;

public final class PoseDetection {
  private PoseDetection() {}

  public static PoseDetector getClient(PoseDetectorOptions options) {
    return new PoseDetector();
  }
}
