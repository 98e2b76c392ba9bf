/*
 * Declares the shared ObjectEncoder for zzvg values. Its static block prepares a single
 * descriptor, for format.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzhj implements ObjectEncoder {
    static final zzhj zza = new zzhj();

    static {
        // There is only one field, so the format builder is paired with 1 without any a.d nesting.
        a.w(1, FieldDescriptor.builder("format"));
    }

    private zzhj() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The cast requires a zzvg and throws a ClassCastException for other types.
        zzvg formatRecord = (zzvg) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
