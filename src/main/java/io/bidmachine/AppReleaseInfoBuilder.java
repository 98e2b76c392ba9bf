/*
 * Builds the protobuf app release record from the app's build info. The type is "debug" or
 * "release" depending on the debuggable flag, and the SHA-1 and SHA-256 signature hashes are each
 * set only when present.
 */
package io.bidmachine;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.explorestack.protobuf.adcom.Context;

public final class AppReleaseInfoBuilder {

    @NonNull
    public static Context.App.Release buildReleaseInfo(@NonNull android.content.Context context) {
        BuildInfo buildInfo = BuildInfo.obtain(context);

        Context.App.Release.Builder builder = Context.App.Release.newBuilder();

        builder.setType(buildInfo.isDebuggable() ? "debug" : "release");
        String signatureSHA1 = buildInfo.getSha1Signature(context);
        // A null or empty hash is skipped, so that field keeps its protobuf default instead of an
        // empty string.
        if (!TextUtils.isEmpty(signatureSHA1)) {
            builder.setSignatureSHA1(signatureSHA1);
        }
        String signatureSHA256 = buildInfo.getSha256Signature(context);
        if (!TextUtils.isEmpty(signatureSHA256)) {
            builder.setSignatureSHA256(signatureSHA256);
        }

        return builder.build();
    }
}
