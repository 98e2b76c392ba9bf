/*
 * Turns one Glide resource into another using the given load options.
 */
package app.codec;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

public interface Transform {
    Resource transform(Resource jsonObject, Options flag);
}
