// Stand-in for ML Kit's PoseDetector (pose-detection artifact, not on Maven Central). There is no
// model here, so it finds no person: every pose it returns has no landmarks.
package com.google.mlkit.vision.pose;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;

public class PoseDetector implements Closeable {
  PoseDetector() {}

  public Task<Pose> process(InputImage image) {
    return Tasks.forResult(new Pose());
  }

  @Override
  public void close() {}
}
