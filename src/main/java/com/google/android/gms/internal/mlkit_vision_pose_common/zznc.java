/*
 * Firebase ObjectEncoder for zztt objects, with one descriptor built from the name detectionType;
 * encode casts both arguments and then throws without writing anything.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zznc implements ObjectEncoder {
    /**
     * Single shared instance; the private constructor keeps callers from making others.
     */
    static final zznc zza = new zznc();

    static {
        a.w(1, FieldDescriptor.builder("detectionType"));
    }

    private zznc() {}

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // An argument that is not a zztt fails here with ClassCastException before the throw below
        // is reached.
        zztt detectionEvent = (zztt) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
        // Encoding this type always fails.
        throw null;
    }
}
