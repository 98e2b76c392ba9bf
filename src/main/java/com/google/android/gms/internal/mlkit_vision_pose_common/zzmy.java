/*
 * Firebase ObjectEncoder for zztn objects, with descriptors built from the names
 * subjectSegmenterOptions and errorCode; encode casts both arguments and then throws without
 * writing any field.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzmy implements ObjectEncoder {
    /**
     * Single shared instance; the private constructor keeps callers from making others.
     */
    static final zzmy zza = new zzmy();

    static {
        a.w(2, a.d(1, FieldDescriptor.builder("subjectSegmenterOptions"), "errorCode"));
    }

    private zzmy() {}

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // An argument that is not a zztn fails here with ClassCastException before the throw below
        // is reached.
        zztn subjectSegmenterOptions = (zztn) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
        // Encoding this type always fails.
        throw null;
    }
}
