// Stand-in for ML Kit face mesh's detector task (com.google.mlkit.vision.facemesh.internal.zzf,
// face-mesh-detection artifact, not served on Maven Central). The real task runs a native MediaPipe
// graph, which can't be had here: this one loads nothing and finds no face in any image.
package com.google.mlkit.vision.facemesh.internal;

import com.google.mlkit.common.sdkinternal.MLTask;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.ImageUtils;
import com.google.mlkit.vision.facemesh.FaceMesh;
import com.google.mlkit.vision.facemesh.FaceMeshDetectorOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class zzf extends MLTask<List<FaceMesh>, InputImage> {
  static final ImageUtils j = ImageUtils.getInstance();
  final FaceMeshDetectorOptions options;
  // the options as an inference log names them, and its cold-call flag (no graph warms up here: it stays set)
  final Object e;
  final AtomicBoolean i = new AtomicBoolean(true);

  zzf(FaceMeshDetectorOptions options) {
    this.options = options;
    this.e = options;
  }

  @Override
  public void load() {}

  @Override
  protected void release() {}

  @Override
  public List<FaceMesh> run(InputImage image) {
    return new ArrayList<>();
  }
}
