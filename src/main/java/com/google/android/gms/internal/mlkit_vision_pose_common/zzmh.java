/*
 * Provides one shared ObjectEncoder for zzsx values. Its static block chains
 * inferenceCommonLogEvent, imageInfo and recognizerOptions against indices 1 to 3, innermost
 * first.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzmh implements ObjectEncoder {
    static final zzmh zza = new zzmh();

    // Builds the field descriptors of the encoded properties.
    static {
        a.w(3, a.d(2, a.d(1, FieldDescriptor.builder("inferenceCommonLogEvent"), "imageInfo"), "recognizerOptions"));
    }

    /**
     * Private, so zza is the only instance and callers reach the encoder through it.
     */
    private zzmh() {
    }

    @Override
    public final void encode(Object value, Object contextObject) throws IOException {
        // Any value that is not a zzsx makes this cast throw ClassCastException.
        zzsx data = (zzsx) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) contextObject;

        throw null;
    }
}
