// Stand-in for the Moloco SDK's media cache (an obfuscated SDK class that can't be had): only the type its end-card
// renderer takes; nothing is cached here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public final class MediaCacheRepository {}
