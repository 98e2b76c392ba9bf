// Stand-in for the Moloco SDK's service locator (an obfuscated SDK class that can't be had): the shared media cache,
// built on first use.
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaCacheRepository;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceLocator {
    public static final Lazy<MediaCacheRepository> lazyMediaRepository = LazyKt.lazy(MediaCacheRepository::new);
}
