// Stand-in for the Vallania ad SDK's URL router (an obfuscated SDK class that can't be had): the default callback and
// fallback a URL request starts with; both do nothing.
package com.vallania.sdk.base.common;

public final class UrlRouter {
    public static final UrlCallback DEFAULT_CALLBACK = new UrlCallback() {};
    public static final UrlFallbackHandler DEFAULT_FALLBACK_HANDLER = new UrlFallbackHandler() {};
}
