/*
 * Hands out face mesh detectors by looking up the internal component registered in the shared
 * MlKitContext and asking it for a detector, either with no options or with caller-supplied
 * options.
 */
package com.google.mlkit.vision.facemesh;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.sdkinternal.MlKitContext;

/**
 * Entry point for detecting face meshes.
 */
public class FaceMeshDetection {

  @NonNull
  public static FaceMeshDetector getClient() {
    return ((com.google.mlkit.vision.facemesh.internal.zza)
        MlKitContext.getInstance()
            .get(com.google.mlkit.vision.facemesh.internal.zza.class))
        .zza();
  }

  @NonNull
  public static FaceMeshDetector getClient(@NonNull FaceMeshDetectorOptions options) {
    // Throws NullPointerException with this message on null options, before any component lookup
    // happens.
    Preconditions.checkNotNull(options, "You must provide a valid FaceMeshDetectorOptions.");
    return ((com.google.mlkit.vision.facemesh.internal.zza)
        MlKitContext.getInstance()
            .get(com.google.mlkit.vision.facemesh.internal.zza.class))
        .zzb(options);
  }
}
