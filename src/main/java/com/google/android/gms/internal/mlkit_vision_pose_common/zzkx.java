/*
 * Singleton Firebase ObjectEncoder for zzrf values; at class load a FieldDescriptor builder for
 * "detectorOptions" goes through three nested calls on a, which add "errorCode" and "durationMs".
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzkx implements ObjectEncoder {
    static final zzkx zza = new zzkx();

    static {
        // The nesting runs 1, 2, 3 from the innermost call outward, so a new name would wrap this
        // chain with the next number.
        a.w(3, a.d(2, a.d(1, FieldDescriptor.builder("detectorOptions"), "errorCode"), "durationMs"));
    }

    private zzkx() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // A value that is not a zzrf throws ClassCastException here.
        zzrf event = (zzrf) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
