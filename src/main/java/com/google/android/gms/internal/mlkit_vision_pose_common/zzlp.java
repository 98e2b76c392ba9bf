/*
 * Singleton Firebase ObjectEncoder for zzrx values; its static initializer starts a
 * FieldDescriptor builder for "detectorOptions" and passes it, with "errorCode" and the numbers 1
 * and 2, to calls on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzlp implements ObjectEncoder {
    static final zzlp zza = new zzlp();

    static {
        // The inner call gets 1 and the outer gets 2, following the order of the names.
        a.w(2, a.d(1, FieldDescriptor.builder("detectorOptions"), "errorCode"));
    }

    private zzlp() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Input that is not a zzrx throws ClassCastException here.
        zzrx event = (zzrx) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
