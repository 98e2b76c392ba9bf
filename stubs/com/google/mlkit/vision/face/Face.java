// Stand-in for ML Kit's Face (face-detection artifact, which Maven Central does not serve): one detected face
// and its landmarks. There is no model here, so no face is ever detected.
package com.google.mlkit.vision.face;

import android.util.SparseArray;

public class Face {
  private final SparseArray<FaceLandmark> landmarks = new SparseArray<>();

  Face() {}

  /** The landmark of that type (FaceLandmark.LEFT_EYE, ...), or null when it was not found. */
  public FaceLandmark getLandmark(int landmarkType) {
    return landmarks.get(landmarkType);
  }
}
