/*
 * Encodes a zzuh record as two fields: zza() under source (number 1) and zzb() under errorCode
 * (number 2). Class initialization fills both descriptors before the shared zza instance can be
 * reached, so encode never sees them unset.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zziy implements ObjectEncoder {
    static final zziy zza;
    private static final FieldDescriptor zzb;
    private static final FieldDescriptor zzc;

    private zziy() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzuh sourceErrorEvent = (zzuh)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        // The fields are added in number order, and the getter letters follow the same order as
        // the descriptors.
        objectEncoderContext.add(zzb, sourceErrorEvent.zza());
        objectEncoderContext.add(zzc, sourceErrorEvent.zzb());
    }

    static {
        zza = new zziy();
        zzb = a.e(1, FieldDescriptor.builder("source"));
        zzc = a.e(2, FieldDescriptor.builder("errorCode"));
    }
}
