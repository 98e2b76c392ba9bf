/*
 * Registers two components with the Firebase component framework: a zzc built by zzh that requires
 * MlKitContext, and a zza built by zzi from that zzc plus an ExecutorSelector.
 */
package com.google.mlkit.vision.facemesh.internal;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.zzmediapipe.zzav;

import java.util.List;

@KeepForSdk
public class FaceMeshRegistrar implements ComponentRegistrar {

  public static final int zza = 0;

  @Override
  public final List getComponents() {
    return zzav.zzi(
        Component.builder(zzc.class)
            .add(Dependency.required(MlKitContext.class))
            .factory(new zzh())
            .build(),
        Component.builder(zza.class)
            .add(Dependency.required(zzc.class))
            .add(Dependency.required(ExecutorSelector.class))
            .factory(new zzi())
            .build());
  }
}
