// Stand-in for ML Kit's Pose (pose-detection artifact, not on Maven Central): the landmarks found in
// one image; the stand-in detector finds none.
package com.google.mlkit.vision.pose;

import java.util.Collections;
import java.util.List;

public class Pose {
  Pose() {}

  public PoseLandmark getPoseLandmark(int landmarkType) {
    return null;
  }

  public List<PoseLandmark> getAllPoseLandmarks() {
    return Collections.emptyList();
  }
}
