/*
 * Declares the shared ObjectEncoder for zzff values. Its static block names four fields:
 * errorCode, isColdCall, imageInfo and detectorOptions.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzgw implements ObjectEncoder {
    static final zzgw zza = new zzgw();

    static {
        // The innermost call runs first. Tracing outward pairs errorCode with 1, isColdCall with
        // 2, imageInfo with 3 and detectorOptions with 4.
        a.w(4, a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("errorCode"), "isColdCall"), "imageInfo"), "detectorOptions"));
    }

    /**
     * The constructor is private, so zza is the only instance callers can obtain.
     */
    private zzgw() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        zzff detectionEvent = (zzff) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
