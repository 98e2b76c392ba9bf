/*
 * Singleton Firebase ObjectEncoder for zzrk values; at class load it starts a FieldDescriptor
 * builder for "errorCode" and passes it, with "durationMs" and the numbers 1 and 2, to calls on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzlc implements ObjectEncoder {
    static final zzlc zza = new zzlc();

    static {
        a.w(2, a.d(1, FieldDescriptor.builder("errorCode"), "durationMs"));
    }

    /**
     * Private, so zza is the only instance.
     */
    private zzlc() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // The raw interface types encode on Object, hence these casts; a non-zzrk value throws
        // ClassCastException.
        zzrk event = (zzrk) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
