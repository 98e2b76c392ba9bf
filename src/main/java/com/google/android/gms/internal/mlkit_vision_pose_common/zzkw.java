/*
 * Singleton Firebase ObjectEncoder for zzre values; its static initializer starts a
 * FieldDescriptor builder for "detectorOptions" and passes it, with "errorCode" and the numbers 1
 * and 2, to calls on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzkw implements ObjectEncoder {
    static final zzkw zza = new zzkw();

    static {
        // The numbers count up from the inner call outward, 1 then 2, matching the order the names
        // appear.
        a.w(2, a.d(1, FieldDescriptor.builder("detectorOptions"), "errorCode"));
    }

    private zzkw() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Input that is not a zzre throws ClassCastException at this cast.
        zzre event = (zzre) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
