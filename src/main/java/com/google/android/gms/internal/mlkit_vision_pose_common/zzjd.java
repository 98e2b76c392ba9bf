/*
 * Supplies one shared ObjectEncoder instance for zzpi values, created in the static initializer.
 * That initializer also builds a single descriptor named api, passed together with the number 1.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzjd implements ObjectEncoder {
    static final zzjd zza;

    private zzjd() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzpi apiEvent = (zzpi)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        throw null;
    }

    static {
        zza = new zzjd();
        a.w(1, FieldDescriptor.builder("api"));
    }
}
