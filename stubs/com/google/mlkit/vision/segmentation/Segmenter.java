// Stand-in for ML Kit's selfie Segmenter (segmentation-selfie artifact, not on Maven Central). There
// is no model here, so it finds no person: every mask it returns is all background (confidence 0).
package com.google.mlkit.vision.segmentation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Segmenter implements Closeable {
  Segmenter() {}

  public Task<SegmentationMask> process(InputImage image) {
    int width = image.getWidth();
    int height = image.getHeight();
    ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
    return Tasks.forResult(new SegmentationMask(buffer, width, height));
  }

  @Override
  public void close() {}
}
