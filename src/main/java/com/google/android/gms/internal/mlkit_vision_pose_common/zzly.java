/*
 * Provides one shared ObjectEncoder for zzso values. Its static block pairs index 1 with a builder
 * for the single name shadowRemovalType.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzly implements ObjectEncoder {
    static final zzly zza = new zzly();

    // Builds the field descriptors of the encoded properties.
    static {
        a.w(1, FieldDescriptor.builder("shadowRemovalType"));
    }

    /**
     * Private, so the zza field holds the only instance and callers reach the encoder through it.
     */
    private zzly() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // Any value that is not a zzso makes this cast throw ClassCastException.
        zzso data = (zzso) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;

        throw null;
    }
}
