/*
 * Declares the shared ObjectEncoder for zzfh values. Its static block names errorCode, imageInfo,
 * isColdCall and params.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzgy implements ObjectEncoder {
    static final zzgy zza = new zzgy();

    static {
        // Reading from the innermost call outward gives errorCode 1, imageInfo 2, isColdCall 3 and
        // params 4. This puts imageInfo before isColdCall, unlike the zzgw chain.
        a.w(4, a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("errorCode"), "imageInfo"), "isColdCall"), "params"));
    }

    private zzgy() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Any value other than a zzfh fails this cast with a ClassCastException.
        zzfh paramsEvent = (zzfh) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
