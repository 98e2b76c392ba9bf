/*
 * Provides one shared ObjectEncoder for zzsy values. Its static block chains languageOption,
 * isUsingLegacyApi and sdkVersion through nested calls.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzmi implements ObjectEncoder {
    static final zzmi zza = new zzmi();

    // Builds the field descriptors of the encoded properties.
    static {
        // Indices here run 3 to 5 rather than from 1, with 3 travelling alongside the innermost
        // builder for languageOption.
        a.w(5, a.d(4, a.d(3, FieldDescriptor.builder("languageOption"), "isUsingLegacyApi"), "sdkVersion"));
    }

    private zzmi() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // Any value that is not a zzsy makes this cast throw ClassCastException.
        zzsy data = (zzsy) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;

        throw null;
    }
}
