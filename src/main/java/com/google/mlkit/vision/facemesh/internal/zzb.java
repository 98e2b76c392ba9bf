/*
 * Face mesh detector handed to callers. It passes its MLTask and executor to MobileVisionBase, and
 * both process overloads delegate to processBase, which returns a Task for the detected FaceMesh
 * list.
 */
package com.google.mlkit.vision.facemesh.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.common.sdkinternal.MLTask;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.common.internal.MobileVisionBase;
import com.google.mlkit.vision.facemesh.FaceMesh;
import com.google.mlkit.vision.facemesh.FaceMeshDetector;
import com.google.mlkit.vision.facemesh.FaceMeshDetectorOptions;

import java.util.List;
import java.util.concurrent.Executor;

public final class zzb extends MobileVisionBase<List<FaceMesh>> implements FaceMeshDetector {

  /**
   * Built from an untouched Builder, these are the options zza.zza() uses when the caller gives
   * none.
   */
  public static final FaceMeshDetectorOptions h = new FaceMeshDetectorOptions.Builder().build();

  public zzb(MLTask faceMeshDetector, Executor executor) {
    super(faceMeshDetector, executor);

  }

  @Override
  public final int getDetectorType() {
    // Fixed type code this detector reports to its base class.
    return 8;
  }

  @NonNull
  @Override
  public final Task<List<FaceMesh>> process(@NonNull MlImage mlImage) {
    return super.processBase(mlImage);
  }

  @NonNull
  @Override
  public final Task<List<FaceMesh>> process(@NonNull InputImage inputImage) {
    return super.processBase(inputImage);
  }

}
