/*
 * Singleton Firebase ObjectEncoder for zzrv values, whose static initializer passes a
 * FieldDescriptor builder for the single name "identifiedLanguages", with the number 1, to a call
 * on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzlo implements ObjectEncoder {
    static final zzlo zza = new zzlo();

    static {
        a.w(1, FieldDescriptor.builder("identifiedLanguages"));
    }

    /**
     * Private, so zza is the only instance.
     */
    private zzlo() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // The raw interface types encode on Object, hence the casts; a value that is not a zzrv
        // throws ClassCastException.
        zzrv event = (zzrv) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
