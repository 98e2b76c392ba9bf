/*
 * Singleton Firebase ObjectEncoder for zzri values, whose static initializer hands a
 * FieldDescriptor builder for the single name "errorCode", with the number 1, to a call on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzla implements ObjectEncoder {
    static final zzla zza = new zzla();

    static {
        // Runs once, when the class is first loaded, after zza has been built.
        a.w(1, FieldDescriptor.builder("errorCode"));
    }

    private zzla() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Input that is not a zzri throws ClassCastException at this cast.
        zzri event = (zzri) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
