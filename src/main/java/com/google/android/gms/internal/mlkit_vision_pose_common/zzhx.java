/*
 * Declares the shared ObjectEncoder for zznz values. Its static block names supportedFormats,
 * durationMs, errorCode and allowManualInput.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzhx implements ObjectEncoder {
    static final zzhx zza = new zzhx();

    static {
        // Inside out, supportedFormats gets 1, durationMs 2, errorCode 3 and allowManualInput 4.
        // Compared with zzhw, callingSource is gone and each remaining name moves down one number.
        a.w(4, a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("supportedFormats"), "durationMs"), "errorCode"), "allowManualInput"));
    }

    private zzhx() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Only zznz values pass this cast; others throw a ClassCastException.
        zznz supportedFormatsEvent = (zznz) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
