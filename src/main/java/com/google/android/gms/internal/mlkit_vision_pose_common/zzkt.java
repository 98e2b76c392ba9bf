/*
 * Singleton Firebase ObjectEncoder for zzrb values; at class load it starts a FieldDescriptor
 * builder for "errorCode" and hands it, with "durationMs" and the numbers 1 and 2, to calls on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzkt implements ObjectEncoder {
    static final zzkt zza = new zzkt();

    static {
        a.w(2, a.d(1, FieldDescriptor.builder("errorCode"), "durationMs"));
    }

    private zzkt() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // A value that is not a zzrb makes this cast throw ClassCastException.
        zzrb event = (zzrb) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
