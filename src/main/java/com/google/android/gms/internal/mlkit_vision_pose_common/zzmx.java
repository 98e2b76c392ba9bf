/*
 * Firebase ObjectEncoder for zztm objects, with descriptors built from the names width, height,
 * startX and startY; encode casts both arguments and then throws without writing any field.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzmx implements ObjectEncoder {
    /**
     * Single shared instance; the private constructor keeps callers from making others.
     */
    static final zzmx zza = new zzmx();

    static {
        a.w(4, a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("width"), "height"), "startX"), "startY"));
    }

    private zzmx() {}

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // An argument that is not a zztm fails here with ClassCastException before the throw below
        // is reached.
        zztm boundingBox = (zztm) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
        // Encoding this type always fails.
        throw null;
    }
}
