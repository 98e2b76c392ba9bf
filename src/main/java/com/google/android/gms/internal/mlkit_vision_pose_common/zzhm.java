/*
 * Declares the shared ObjectEncoder for zzno values. Its static block names two fields: maxResults
 * and modelType.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzhm implements ObjectEncoder {
    static final zzhm zza = new zzhm();

    static {
        // In this two-level chain, a.d pairs maxResults with 1 and a.w then pairs modelType with
        // 2.
        a.w(2, a.d(1, FieldDescriptor.builder("maxResults"), "modelType"));
    }

    private zzhm() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Only zzno values pass this cast; others raise a ClassCastException.
        zzno modelOptions = (zzno) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
