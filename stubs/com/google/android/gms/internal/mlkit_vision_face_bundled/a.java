// Stand-in for an R8 outline class of ML Kit's usage-log encoders (an obfuscated SDK class that can't be had): numbers
// a field descriptor with its protobuf tag, through Firebase's AtProtobuf.
package com.google.android.gms.internal.mlkit_vision_face_bundled;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class a {
    public static FieldDescriptor e(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    public static FieldDescriptor.Builder d(int tag, FieldDescriptor.Builder builder, String nextName) {
        e(tag, builder);
        return FieldDescriptor.builder(nextName);
    }

    public static void w(int tag, FieldDescriptor.Builder builder) {
        e(tag, builder);
    }
}
