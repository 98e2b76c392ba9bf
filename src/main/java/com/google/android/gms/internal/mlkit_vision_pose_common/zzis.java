/*
 * Supplies one shared ObjectEncoder instance for zzot values, made in the static initializer. That
 * initializer also builds a descriptor named errorCode, passed together with the number 1.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzis implements ObjectEncoder {
    static final zzis zza;

    private zzis() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzot errorEvent = (zzot)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        throw null;
    }

    static {
        zza = new zzis();
        a.w(1, FieldDescriptor.builder("errorCode"));
    }
}
