/*
 * Builds face mesh detectors from options. It fetches a detector from the injected zzc and pairs
 * it in a zzb with an executor picked by the ExecutorSelector. It then logs a creation event that
 * carries the options and a NO_ERROR status before returning.
 */
package com.google.mlkit.vision.facemesh.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.sdkinternal.ExecutorSelector;
import com.google.mlkit.vision.facemesh.FaceMeshDetectorOptions;
import com.google.mlkit.zzmediapipe.zzoa;
import com.google.mlkit.zzmediapipe.zzob;
import com.google.mlkit.zzmediapipe.zzoc;
import com.google.mlkit.zzmediapipe.zzod;
import com.google.mlkit.zzmediapipe.zzpr;
import com.google.mlkit.zzmediapipe.zztl;
import com.google.mlkit.zzmediapipe.zzto;
import com.google.mlkit.zzmediapipe.zztw;

import java.util.concurrent.Executor;

public final class zza {

  public final zzc a;
  public final ExecutorSelector b;

  public zza(
      zzc detectorProvider,
      ExecutorSelector executorSelector) {
    this.a = detectorProvider;
    this.b = executorSelector;
  }


  @NonNull
  public final zzb zza() {
    // Passes the shared defaults in zzb.h, so calls without options take the same checked path as
    // calls with them.
    return zzb(zzb.h);
  }

  @NonNull
  public final zzb zzb(@NonNull FaceMeshDetectorOptions options) {
    // Null options throw a NullPointerException with this message before any detector is fetched
    // or event logged.
    Preconditions.checkNotNull(
        options, "You must provide a valid FaceMeshDetectorOptions.");
    FaceMeshDetectorOptions defaultOptions = zzb.h;
    zzf detector = (zzf) a.get(options);
    zztl logger = zztw.zzb("face-mesh-detection");
    Executor executorToUse = b.getExecutorToUse(options.zzb());
    zzb result = new zzb(detector, executorToUse);
    zzod event = new zzod();
    event.zze(zzoa.TYPE_THICK);
    zzpr options2 = new zzpr();
    options2.zzb(zzg.zza(options));
    options2.zzc(zzob.NO_ERROR);
    event.zzg(options2.zzd());
    // log event
    logger.zzd(zzto.zzg(event, 1), zzoc.ON_DEVICE_FACE_MESH_CREATE);
    return result;
  }
}
