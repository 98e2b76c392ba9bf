/*
 * Singleton Firebase ObjectEncoder for zzrp values; its static initializer starts a
 * FieldDescriptor builder for "options" and passes it, with "errorCode" and the numbers 1 and 2,
 * to calls on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzlh implements ObjectEncoder {
    static final zzlh zza = new zzlh();

    static {
        a.w(2, a.d(1, FieldDescriptor.builder("options"), "errorCode"));
    }

    /**
     * Private, so other classes go through zza.
     */
    private zzlh() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // A value that is not a zzrp makes this cast throw ClassCastException.
        zzrp event = (zzrp) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
