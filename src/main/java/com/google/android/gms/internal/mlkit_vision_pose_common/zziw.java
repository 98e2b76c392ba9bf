/*
 * Provides the shared ObjectEncoder instance for zzpa values. The static initializer builds
 * descriptors named scoreType and score, with the numbers 1 and 2 running in step with those names
 * from the innermost call outward.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zziw implements ObjectEncoder {
    static final zziw zza;

    private zziw() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzpa scoreEvent = (zzpa)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        throw null;
    }

    static {
        zza = new zziw();
        a.w(2, a.d(1, FieldDescriptor.builder("scoreType"), "score"));
    }
}
