/*
 * Declares the shared ObjectEncoder for zzoa values. Its static block names two fields:
 * detectorOptions and errorCode.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzhy implements ObjectEncoder {
    static final zzhy zza = new zzhy();

    static {
        // The single a.d call pairs detectorOptions with 1, and a.w then pairs errorCode with 2.
        a.w(2, a.d(1, FieldDescriptor.builder("detectorOptions"), "errorCode"));
    }

    private zzhy() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Passing anything other than a zzoa throws a ClassCastException here.
        zzoa detectorOptionsRecord = (zzoa) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
