/*
 * Singleton Firebase ObjectEncoder for zzrt values; its static initializer starts a
 * FieldDescriptor builder for "confidence" and passes it, with "languageCode" and the numbers 1
 * and 2, to calls on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzlm implements ObjectEncoder {
    static final zzlm zza = new zzlm();

    static {
        a.w(2, a.d(1, FieldDescriptor.builder("confidence"), "languageCode"));
    }

    /**
     * Private, so code outside the class can only use zza.
     */
    private zzlm() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Casts are required by the raw interface's Object parameters; input that is not a zzrt
        // throws ClassCastException.
        zzrt event = (zzrt) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
