/*
 * Firebase ObjectEncoder for zztu objects, with descriptors built from the names language and
 * errorCode; encode casts both arguments and then throws without writing any field.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zznd implements ObjectEncoder {
    /**
     * Single shared instance; the private constructor keeps callers from making others.
     */
    static final zznd zza = new zznd();

    static {
        a.w(2, a.d(1, FieldDescriptor.builder("language"), "errorCode"));
    }

    private zznd() {}

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // An argument that is not a zztu fails here with ClassCastException before the throw below
        // is reached.
        zztu languageEvent = (zztu) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
        // Encoding this type always fails.
        throw null;
    }
}
