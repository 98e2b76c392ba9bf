// Stand-in for ML Kit's FaceDetection (face-detection artifact, which Maven Central does not serve): the entry
// point that hands out a face detector.
package com.google.mlkit.vision.face;

public final class FaceDetection {
  private FaceDetection() {}

  public static FaceDetector getClient() {
    return new FaceDetector();
  }
}
