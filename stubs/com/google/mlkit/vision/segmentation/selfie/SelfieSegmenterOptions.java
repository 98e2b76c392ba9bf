// Stand-in for ML Kit's SelfieSegmenterOptions (segmentation-selfie artifact, not on Maven Central):
// the mode and mask size a selfie segmenter is built with.
package com.google.mlkit.vision.segmentation.selfie;

import com.google.mlkit.vision.segmentation.SegmenterOptionsBase;

public class SelfieSegmenterOptions extends SegmenterOptionsBase {
  SelfieSegmenterOptions() {}

  public static class Builder {
    public Builder setDetectorMode(int mode) {
      return this;
    }

    public Builder enableRawSizeMask() {
      return this;
    }

    public SelfieSegmenterOptions build() {
      return new SelfieSegmenterOptions();
    }
  }
}
