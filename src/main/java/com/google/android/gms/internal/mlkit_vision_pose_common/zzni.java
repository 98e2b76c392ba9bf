/*
 * Firebase ObjectEncoder for zzvf: it writes zza() under the result field and passes null for the
 * ok field whatever the input object holds.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzni implements ObjectEncoder {
    static final zzni zza = new zzni();
    private static final FieldDescriptor zzb = a.e(1, FieldDescriptor.builder("result"));
    private static final FieldDescriptor zzc = a.e(2, FieldDescriptor.builder("ok"));

    private zzni() {}

    @Override
    public final void encode(Object obj, Object contextObj) throws IOException {
        // An argument that is not a zzvf fails this cast with ClassCastException before any field
        // is added.
        zzvf resultHolder = (zzvf) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObj;
        objectEncoderContext.add(zzb, resultHolder.zza());
        // Reached only when the result add returned without throwing IOException.
        objectEncoderContext.add(zzc, (Object) null);
    }
}
