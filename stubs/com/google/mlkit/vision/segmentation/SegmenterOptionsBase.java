// Stand-in for ML Kit's SegmenterOptionsBase (segmentation-selfie artifact, not on Maven Central):
// the base of the segmenters' options.
package com.google.mlkit.vision.segmentation;

public abstract class SegmenterOptionsBase {
  public static final int STREAM_MODE = 1;
  public static final int SINGLE_IMAGE_MODE = 2;
}
