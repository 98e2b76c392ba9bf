/*
 * Declares the shared ObjectEncoder for zzny values. Its static block names callingSource,
 * supportedFormats, durationMs and errorCode.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzhw implements ObjectEncoder {
    static final zzhw zza = new zzhw();

    static {
        // Tracing from the innermost call gives callingSource 1, supportedFormats 2, durationMs 3
        // and errorCode 4, with errorCode handed to a.w last.
        a.w(4, a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("callingSource"), "supportedFormats"), "durationMs"), "errorCode"));
    }

    private zzhw() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a zzny fails this cast with a ClassCastException.
        zzny callingSourceEvent = (zzny) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
