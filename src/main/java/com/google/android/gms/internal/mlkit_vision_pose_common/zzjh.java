/*
 * Keeps one shared ObjectEncoder instance for zzpm values. Its static initializer builds
 * descriptors named latencyMs and logSceneBrightness, with the numbers 1 and 2 running in step
 * with those names from the innermost call outward.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzjh implements ObjectEncoder {
    static final zzjh zza;

    private zzjh() {
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        zzpm latencyBrightnessEvent = (zzpm)object;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)object2;
        throw null;
    }

    static {
        zza = new zzjh();
        a.w(2, a.d(1, FieldDescriptor.builder("latencyMs"), "logSceneBrightness"));
    }
}
