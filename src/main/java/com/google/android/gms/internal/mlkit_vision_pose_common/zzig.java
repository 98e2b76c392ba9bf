/*
 * Provides the shared ObjectEncoder instance for zzoh values. Its static initializer also builds
 * descriptors for options and errorCode. The numbers 1 and 2 run in step with those names, from
 * the innermost call outward.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzig implements ObjectEncoder {
    static final zzig zza;

    private zzig() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzoh optionsErrorEvent = (zzoh)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        throw null;
    }

    static {
        zza = new zzig();
        a.w(2, a.d(1, FieldDescriptor.builder("options"), "errorCode"));
    }
}
