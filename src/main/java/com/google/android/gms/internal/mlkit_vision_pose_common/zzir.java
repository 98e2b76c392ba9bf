/*
 * Encodes a zzud record into an ObjectEncoderContext as seven named fields numbered 1 to 7. encode
 * fills renderer, vendor and version from the record's three getters, then adds the remaining four
 * descriptors.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzir implements ObjectEncoder {
    static final zzir zza;
    private static final FieldDescriptor zzb;
    private static final FieldDescriptor zzc;
    private static final FieldDescriptor zzd;
    private static final FieldDescriptor zze;
    private static final FieldDescriptor zzf;
    private static final FieldDescriptor zzg;
    private static final FieldDescriptor zzh;

    private zzir() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // The casts fail with ClassCastException for any other argument types.
        zzud gpuInfo = (zzud)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        // Getters zza(), zzb() and zzc() map in order to descriptors 1, 2 and 3.
        objectEncoderContext.add(zzb, gpuInfo.zza());
        objectEncoderContext.add(zzc, gpuInfo.zzb());
        objectEncoderContext.add(zzd, gpuInfo.zzc());
        // These four are always added with null, so maxImages, maxSsbo, workGroupSizes and
        // errorCode get no value from the record.
        objectEncoderContext.add(zze, null);
        objectEncoderContext.add(zzf, null);
        objectEncoderContext.add(zzg, null);
        objectEncoderContext.add(zzh, null);
    }

    static {
        zza = new zzir();
        // Numbers 1 to 7 follow the same order in which encode adds the fields.
        zzb = a.e(1, FieldDescriptor.builder("renderer"));
        zzc = a.e(2, FieldDescriptor.builder("vendor"));
        zzd = a.e(3, FieldDescriptor.builder("version"));
        zze = a.e(4, FieldDescriptor.builder("maxImages"));
        zzf = a.e(5, FieldDescriptor.builder("maxSsbo"));
        zzg = a.e(6, FieldDescriptor.builder("workGroupSizes"));
        zzh = a.e(7, FieldDescriptor.builder("errorCode"));
    }
}
