/*
 * Declares a detector that turns an InputImage or MlImage into an asynchronous Task whose result
 * is a list of FaceMesh objects.
 */
package com.google.mlkit.vision.facemesh;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.tasks.Task;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.interfaces.Detector;

import java.util.List;

/**
 * An interface to detect face meshes in images and videos.
 */
public interface FaceMeshDetector extends Detector<List<FaceMesh>> {

  /**
   * When the detector is registered as a lifecycle observer, close is invoked as its owner reaches
   * ON_DESTROY.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  @Override
  void close();

  @NonNull
  Task<List<FaceMesh>> process(@NonNull InputImage image);

  @NonNull
  Task<List<FaceMesh>> process(@NonNull MlImage image);
}
