// Stand-in for ML Kit's FaceDetector (face-detection artifact, not on Maven Central). There is no model here;
// the camera's effects only close it.
package com.google.mlkit.vision.face;

import java.io.Closeable;

public class FaceDetector implements Closeable {
  FaceDetector() {}

  @Override
  public void close() {}
}
