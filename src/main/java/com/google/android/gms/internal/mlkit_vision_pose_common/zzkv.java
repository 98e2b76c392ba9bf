/*
 * Singleton Firebase ObjectEncoder for zzrd values, whose static initializer passes a
 * FieldDescriptor builder for the single name "errorCode", with the number 1, to a call on a.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzkv implements ObjectEncoder {
    static final zzkv zza = new zzkv();

    static {
        a.w(1, FieldDescriptor.builder("errorCode"));
    }

    /**
     * Private, so zza stays the only instance.
     */
    private zzkv() {
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        // Needed because the raw interface types encode on Object; input that is not a zzrd throws
        // ClassCastException.
        zzrd event = (zzrd) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        throw null;
    }
}
