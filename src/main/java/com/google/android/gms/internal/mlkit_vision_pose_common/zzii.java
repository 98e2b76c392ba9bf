/*
 * Keeps one shared ObjectEncoder instance for zzoj values, going by the cast in encode. The static
 * initializer creates it and builds one descriptor named errorCode, passed together with the
 * number 1.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzii implements ObjectEncoder {
    static final zzii zza;

    private zzii() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzoj errorReport = (zzoj)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        throw null;
    }

    static {
        zza = new zzii();
        a.w(1, FieldDescriptor.builder("errorCode"));
    }
}
