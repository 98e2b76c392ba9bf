// Stand-in for the Vallania ad SDK's host URL helper (an SDK class that can't be had): a host's base URL joined with
// a path (one slash between them).
package com.vallania.sdk.base.network.host;

public final class HostUrls {
    public static String build(String baseUrl, String path) {
        if (baseUrl == null) return path;
        String base = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
        return path.startsWith("/") ? base + path : base + "/" + path;
    }
}
