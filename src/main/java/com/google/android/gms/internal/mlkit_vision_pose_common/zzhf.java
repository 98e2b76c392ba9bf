/*
 * Declares the shared ObjectEncoder for zzfp values. Its static block sets up a single descriptor,
 * for errorCode.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzhf implements ObjectEncoder {
    static final zzhf zza = new zzhf();

    static {
        // With only one field there is no chain of a.d calls, and the errorCode builder is paired
        // with 1 directly.
        a.w(1, FieldDescriptor.builder("errorCode"));
    }

    private zzhf() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value of any other type fails here with a ClassCastException.
        zzfp errorCodeRecord = (zzfp) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
