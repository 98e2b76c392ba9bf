/*
 * Factory for the first registered component; it ignores the container and returns a new zzc on
 * each call.
 */
package com.google.mlkit.vision.facemesh.internal;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class zzh implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new zzc();
  }
}
