/*
 * Firebase ObjectEncoder for zztv objects, with descriptors built from the names language and
 * inferenceCommonLogEvent; encode casts both arguments and then throws without writing any field.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzne implements ObjectEncoder {
    /**
     * Single shared instance; the private constructor keeps callers from making others.
     */
    static final zzne zza = new zzne();

    static {
        a.w(2, a.d(1, FieldDescriptor.builder("language"), "inferenceCommonLogEvent"));
    }

    private zzne() {}

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // An argument that is not a zztv fails here with ClassCastException before the throw below
        // is reached.
        zztv inferenceLogEvent = (zztv) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
        // Encoding this type always fails.
        throw null;
    }
}
