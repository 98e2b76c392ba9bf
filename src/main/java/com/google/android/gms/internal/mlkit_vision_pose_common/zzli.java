/*
 * Singleton Firebase ObjectEncoder for zzrq values; at class load a FieldDescriptor builder for
 * "options" goes through three nested calls on a, which add "errorCode" and "durationMs".
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzli implements ObjectEncoder {
    static final zzli zza = new zzli();

    static {
        // Nesting numbers run 1, 2, 3 from the inside out, in the same order as the names.
        a.w(3, a.d(2, a.d(1, FieldDescriptor.builder("options"), "errorCode"), "durationMs"));
    }

    private zzli() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Input that is not a zzrq throws ClassCastException at this cast.
        zzrq event = (zzrq) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
