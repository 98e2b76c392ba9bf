/*
 * Firebase ObjectEncoder for zztw objects, with descriptors built from the names language,
 * durationMs and errorCode; encode casts both arguments and then throws without writing any field.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zznf implements ObjectEncoder {
    /**
     * Single shared instance; the private constructor keeps callers from making others.
     */
    static final zznf zza = new zznf();

    static {
        a.w(3, a.d(2, a.d(1, FieldDescriptor.builder("language"), "durationMs"), "errorCode"));
    }

    private zznf() {}

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // An argument that is not a zztw fails here with ClassCastException before the throw below
        // is reached.
        zztw durationEvent = (zztw) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
        // Encoding this type always fails.
        throw null;
    }
}
