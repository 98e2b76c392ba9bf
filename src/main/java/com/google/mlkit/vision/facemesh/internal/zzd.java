/*
 * Holds the details of one inference: detector, timestamp, error code, input image and rotation.
 * Its zza() turns them into a TYPE_THICK event whose inference log holds a latency record, image
 * format and size, the rotation and a value from the detector.
 */
package com.google.mlkit.vision.facemesh.internal;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.zzmediapipe.zznh;
import com.google.mlkit.zzmediapipe.zzni;
import com.google.mlkit.zzmediapipe.zzno;
import com.google.mlkit.zzmediapipe.zzoa;
import com.google.mlkit.zzmediapipe.zzob;
import com.google.mlkit.zzmediapipe.zzod;
import com.google.mlkit.zzmediapipe.zzpx;
import com.google.mlkit.zzmediapipe.zzpz;
import com.google.mlkit.zzmediapipe.zztb;
import com.google.mlkit.zzmediapipe.zzto;

public final class zzd {

  public final zzf zza;
  public final long zzb;
  public final zzob zzc;
  public final InputImage zzd;
  public final int zze;

  public zzd(
      zzf detector, long timestamp, zzob errorCode, InputImage image, int rotationDegrees) {
    this.zza = detector;
    this.zzb = timestamp;
    this.zzc = errorCode;
    this.zzd = image;
    this.zze = rotationDegrees;
  }

  public final zztb zza() {
    zzf detector = this.zza;
    long timestamp = this.zzb;
    zzob errorCode = this.zzc;
    InputImage image = this.zzd;
    int rotationDegrees = this.zze;
    final zzpx eventBuilder = new zzpx();
    final zzno latencyLog = new zzno();
    latencyLog.zza(timestamp);
    latencyLog.zzb(errorCode);
    // Reads the detector's i at the moment the event is built, not when this object was
    // constructed.
    latencyLog.zzc(detector.i.get());
    eventBuilder.zzf(latencyLog.zzd());
    int format = image.getFormat();
    int size = zzf.j.getMobileVisionImageSize(image);
    // Map the input image format to its logged image format
    zzni imageFormat;
    // Format -1 is logged as BITMAP. 35, 842094169, 16 and 17 map to YUV_420_888, YV12, NV16 and
    // NV21, and any other value maps to UNKNOWN_FORMAT, so an unrecognised format still yields an
    // event.
    if (format != -1) {
      if (format == 35) {
        imageFormat = zzni.YUV_420_888;
      } else if (format == 842094169) {
        imageFormat = zzni.YV12;
      } else if (format == 16) {
        imageFormat = zzni.NV16;
      } else if (format == 17) {
        imageFormat = zzni.NV21;
      } else {
        imageFormat = zzni.UNKNOWN_FORMAT;
      }
    } else {
      imageFormat = zzni.BITMAP;
    }
    final zznh imageInfo = new zznh();
    imageInfo.zza(imageFormat);
    imageInfo.zzb(size);
    eventBuilder.zze(imageInfo.zzd());
    eventBuilder.zzc(rotationDegrees);
    eventBuilder.zzd(detector.e);
    final zzpz inferenceLog = eventBuilder.zzg();
    final zzod event = new zzod();
    event.zze(zzoa.TYPE_THICK);
    event.zzi(inferenceLog);

    return zzto.zzf(event);
  }

}
