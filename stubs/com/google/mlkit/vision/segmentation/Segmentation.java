// Stand-in for ML Kit's Segmentation (segmentation-selfie artifact, which Maven Central does not
// serve): the entry point that hands out a segmenter for the given options.
package com.google.mlkit.vision.segmentation;

public final class Segmentation {
  private Segmentation() {}

  public static Segmenter getClient(SegmenterOptionsBase options) {
    return new Segmenter();
  }
}
