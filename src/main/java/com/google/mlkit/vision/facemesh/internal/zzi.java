/*
 * Factory for the second registered component; it takes the zzc and the ExecutorSelector from the
 * container and passes them, in that order, to the zza constructor.
 */
package com.google.mlkit.vision.facemesh.internal;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;

public final class zzi implements ComponentFactory {
  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new zza(
        componentContainer.get(zzc.class),
        componentContainer.get(ExecutorSelector.class));
  }

}
