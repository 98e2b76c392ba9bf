/*
 * Encodes a zzfc record by adding four fields to a Firebase ObjectEncoderContext in a fixed order:
 * errorCode, isColdCall, imageInfo, then detectorOptions. Each field is keyed by a static
 * FieldDescriptor built once when the class loads.
 */
package com.google.android.gms.internal.mlkit_vision_pose_common;

import com.google.android.gms.internal.mlkit_vision_face_bundled.a;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

final class zzgu implements ObjectEncoder {
    static final zzgu zza = new zzgu();
    /**
     * Each descriptor passes its builder to a.e with a number that follows field order, from 1 to
     * 4.
     */
    private static final FieldDescriptor zzb = a.e(1, FieldDescriptor.builder("errorCode"));
    private static final FieldDescriptor zzc = a.e(2, FieldDescriptor.builder("isColdCall"));
    private static final FieldDescriptor zzd = a.e(3, FieldDescriptor.builder("imageInfo"));
    private static final FieldDescriptor zze = a.e(4, FieldDescriptor.builder("detectorOptions"));

    private zzgu() {}

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // A value that is not a zzfc fails here with a ClassCastException before any field is
        // written.
        zzfc detectionLog = (zzfc) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        objectEncoderContext.add(zzb, detectionLog.zza());
        objectEncoderContext.add(zzc, detectionLog.zzc());
        // imageInfo always gets null here and is never read from the record.
        objectEncoderContext.add(zzd, null);
        // isColdCall reads zzc() and detectorOptions reads zzb(), so the accessor letters do not
        // follow field order.
        objectEncoderContext.add(zze, detectionLog.zzb());
    }
}
