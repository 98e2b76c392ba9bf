/*
 * Provides the shared ObjectEncoder instance for zzor values. The static initializer nests its
 * calls so that the numbers 1, 2 and 3 line up with options, eventType and errorCode, innermost
 * first.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzio implements ObjectEncoder {
    static final zzio zza;

    private zzio() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzor detectorEvent = (zzor)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        throw null;
    }

    static {
        zza = new zzio();
        a.w(3, a.d(2, a.d(1, FieldDescriptor.builder("options"), "eventType"), "errorCode"));
    }
}
