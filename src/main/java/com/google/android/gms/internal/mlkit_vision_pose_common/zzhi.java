/*
 * Declares the shared ObjectEncoder for zznl values. Its static block names durationMs,
 * detectorOptions, eventType and errorCode.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzhi implements ObjectEncoder {
    static final zzhi zza = new zzhi();

    static {
        // The innermost call runs first, so durationMs takes 1, detectorOptions 2, eventType 3 and
        // errorCode 4. Here errorCode comes last rather than first.
        a.w(4, a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("durationMs"), "detectorOptions"), "eventType"), "errorCode"));
    }

    private zzhi() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Passing anything but a zznl throws a ClassCastException at this cast.
        zznl durationEvent = (zznl) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
