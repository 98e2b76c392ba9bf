/*
 * Pairs a path prefix with a ProviderHolder for serving assets, and rejects a malformed prefix in
 * the constructor. The domain is fixed to appassets.androidplatform.net.
 */
package webview.compat;

public final class AssetPathHandler {
    public final String domain;
    public final String path;
    public final ProviderHolder handler;

    public AssetPathHandler(String path, ProviderHolder handler) {
        this.domain = "appassets.androidplatform.net";
        // The path must start and end with '/': "/assets/" and "/" pass, while "assets/" and
        // "/assets" throw; an empty path fails the first check.
        if (path.isEmpty() || path.charAt(0) != '/') {
            throw new IllegalArgumentException("Path should start with a slash '/'.");
        } else if (!path.endsWith("/")) {
            throw new IllegalArgumentException("Path should end with a slash '/'");
        } else {
            this.path = path;
            this.handler = handler;
        }
    }
}
