/*
 * Declares the shared ObjectEncoder for zzoc values. Its static block names the type and dims
 * fields.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzia implements ObjectEncoder {
    static final zzia zza = new zzia();

    static {
        // Evaluation starts inside, so type pairs with 1 and dims pairs with 2 in the outer a.w
        // call.
        a.w(2, a.d(1, FieldDescriptor.builder("type"), "dims"));
    }

    private zzia() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // This cast throws a ClassCastException for any value that is not a zzoc.
        zzoc tensorTypeRecord = (zzoc) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
