/*
 * Provides one shared ObjectEncoder for zzsn values. Its static block passes indices 1 to 4
 * outward through nested calls, with the names inferenceCommonLogEvent, imageInfo, errorCode and
 * params in that order.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzlx implements ObjectEncoder {
    static final zzlx zza = new zzlx();

    // Builds the field descriptors of the encoded properties.
    static {
        a.w(4, a.d(3, a.d(2, a.d(1, FieldDescriptor.builder("inferenceCommonLogEvent"), "imageInfo"), "errorCode"),
                "params"));
    }

    /**
     * Private, so zza, which is created when the class initializes, stays the only instance.
     */
    private zzlx() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // Any value that is not a zzsn makes this cast throw ClassCastException, so callers must
        // pass only zzsn values.
        zzsn data = (zzsn) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;

        throw null;
    }
}
