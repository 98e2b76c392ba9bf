/*
 * Singleton Firebase ObjectEncoder for zzrs values, whose static initializer passes a
 * FieldDescriptor builder for the single name "optionsType", with the number 1, to a call on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzlk implements ObjectEncoder {
    static final zzlk zza = new zzlk();

    static {
        a.w(1, FieldDescriptor.builder("optionsType"));
    }

    /**
     * Private, so zza remains the only instance.
     */
    private zzlk() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Needed because the raw interface declares Object parameters; a non-zzrs value throws
        // ClassCastException.
        zzrs event = (zzrs) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
