/*
 * Singleton Firebase ObjectEncoder for zzrh values; its static initializer starts a
 * FieldDescriptor builder for "isFaceMeshEnabled" and passes it, with "useCase" and the numbers 1
 * and 2, to calls on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzkz implements ObjectEncoder {
    static final zzkz zza = new zzkz();

    static {
        a.w(2, a.d(1, FieldDescriptor.builder("isFaceMeshEnabled"), "useCase"));
    }

    /**
     * Private, so other classes must use zza.
     */
    private zzkz() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Casting is needed because the raw interface declares Object parameters; a non-zzrh value
        // throws ClassCastException.
        zzrh event = (zzrh) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
