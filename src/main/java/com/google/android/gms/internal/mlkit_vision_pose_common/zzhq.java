/*
 * Declares the shared ObjectEncoder for zzns values. Its static block chains the
 * inferenceCommonLogEvent, options and imageInfo descriptors.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzhq implements ObjectEncoder {
    static final zzhq zza = new zzhq();

    static {
        // The inner a.d call handles inferenceCommonLogEvent with 1 before the next one adds
        // options with 2. The a.w call then adds imageInfo with 3.
        a.w(3, a.d(2, a.d(1, FieldDescriptor.builder("inferenceCommonLogEvent"), "options"), "imageInfo"));
    }

    private zzhq() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Non-zzns values fail here with a ClassCastException.
        zzns inferenceSessionRecord = (zzns) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
