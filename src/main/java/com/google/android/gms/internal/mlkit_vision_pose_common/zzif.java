/*
 * Keeps one shared ObjectEncoder instance for zzog values, going by the cast in encode. The static
 * initializer creates that instance and also builds a descriptor named errorCode, passed together
 * with the number 1.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzif implements ObjectEncoder {
    static final zzif zza;

    private zzif() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzog errorCodeEvent = (zzog)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        throw null;
    }

    static {
        zza = new zzif();
        a.w(1, FieldDescriptor.builder("errorCode"));
    }
}
