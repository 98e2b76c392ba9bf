/*
 * Provides one shared ObjectEncoder for zzss values. Its static block pairs index 1 with a builder
 * for the single name userSelectedArea.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzmc implements ObjectEncoder {
    static final zzmc zza = new zzmc();

    // Builds the field descriptors of the encoded properties.
    static {
        a.w(1, FieldDescriptor.builder("userSelectedArea"));
    }

    /**
     * Private, so zza is the only instance and callers reach the encoder through it.
     */
    private zzmc() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // Any value that is not a zzss makes this cast throw ClassCastException.
        zzss data = (zzss) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;

        throw null;
    }
}
