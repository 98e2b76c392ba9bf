// Stand-in for ML Kit's PoseLandmark (pose-detection artifact, not on Maven Central): one body point,
// its position in the image and how likely it is to be in frame.
package com.google.mlkit.vision.pose;

import android.graphics.PointF;

public class PoseLandmark {
  public static final int LEFT_SHOULDER = 11;
  public static final int RIGHT_SHOULDER = 12;
  public static final int LEFT_WRIST = 15;
  public static final int RIGHT_WRIST = 16;
  public static final int LEFT_HIP = 23;
  public static final int RIGHT_HIP = 24;

  private final PointF position;
  private final float inFrameLikelihood;

  PoseLandmark(PointF position, float inFrameLikelihood) {
    this.position = position;
    this.inFrameLikelihood = inFrameLikelihood;
  }

  public PointF getPosition() {
    return position;
  }

  public float getInFrameLikelihood() {
    return inFrameLikelihood;
  }
}
