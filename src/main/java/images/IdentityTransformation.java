/*
 * A stateless Glide transformation that returns the given resource unchanged, ignoring the context
 * and target size, so one shared instance serves every caller.
 */
package images;

import android.content.Context;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation implements Transformation {

    public static final IdentityTransformation instance = new IdentityTransformation();

    /**
     * Writes nothing into the digest, so this transformation adds no bytes to the disk cache key.
     */
    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
    }

    @Override
    public final Resource transform(Context context, Resource resource, int width, int height) {
        return resource;
    }
}
