/*
 * Declares the shared ObjectEncoder for zzfj values. Its static block chains descriptors for
 * errorCode, imageInfo, isColdCall and params.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzha implements ObjectEncoder {
    static final zzha zza = new zzha();

    static {
        // The nested calls evaluate from the inside out, pairing errorCode with 1, imageInfo with
        // 2, isColdCall with 3 and params with 4. These are the same names and numbers as in zzgy.
        a.w(4, a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("errorCode"), "imageInfo"), "isColdCall"), "params"));
    }

    private zzha() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The cast rejects anything that is not a zzfj with a ClassCastException.
        zzfj paramsLog = (zzfj) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
