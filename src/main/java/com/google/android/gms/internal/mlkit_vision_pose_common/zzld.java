/*
 * Singleton Firebase ObjectEncoder for zzrl values; its static initializer starts a
 * FieldDescriptor builder for "detectorOptions" and passes it, with "errorCode" and the numbers 1
 * and 2, to calls on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzld implements ObjectEncoder {
    static final zzld zza = new zzld();

    static {
        // The inner call takes 1 and the outer takes 2, following the order of the names.
        a.w(2, a.d(1, FieldDescriptor.builder("detectorOptions"), "errorCode"));
    }

    private zzld() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // A value that is not a zzrl throws ClassCastException here.
        zzrl event = (zzrl) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
