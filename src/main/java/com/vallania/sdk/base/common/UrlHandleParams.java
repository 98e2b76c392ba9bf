/*
 * Options for one UrlRouter route: an ordered interceptor set, a replaceable callback, a fixed
 * fallback handler, and contextUrl and headers that start out null.
 */
package com.vallania.sdk.base.common;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class UrlHandleParams {
    
    public String contextUrl;
    
    public HashMap headers;
    
    public final LinkedHashSet interceptors = new LinkedHashSet<>();
    
    public UrlCallback callback = UrlRouter.DEFAULT_CALLBACK;
    
    public final UrlFallbackHandler fallbackHandler = UrlRouter.DEFAULT_FALLBACK_HANDLER;
}
