// Stand-in for ML Kit's PoseDetectorOptions (pose-detection artifact, not on Maven Central): the
// mode a pose detector is built with.
package com.google.mlkit.vision.pose.defaults;

public class PoseDetectorOptions {
  public static final int STREAM_MODE = 1;
  public static final int SINGLE_IMAGE_MODE = 2;

  PoseDetectorOptions() {}

  public static class Builder {
    public Builder setDetectorMode(int mode) {
      return this;
    }

    public PoseDetectorOptions build() {
      return new PoseDetectorOptions();
    }
  }
}
