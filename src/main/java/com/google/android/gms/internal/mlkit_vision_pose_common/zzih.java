/*
 * Supplies one shared ObjectEncoder instance for zzoi values, created in the static initializer.
 * That initializer also builds a single descriptor named useCases, passed together with the number
 * 1.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzih implements ObjectEncoder {
    static final zzih zza;

    private zzih() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzoi useCasesEvent = (zzoi)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        throw null;
    }

    static {
        zza = new zzih();
        a.w(1, FieldDescriptor.builder("useCases"));
    }
}
