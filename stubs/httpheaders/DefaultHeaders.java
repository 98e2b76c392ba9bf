// Stand-in for an HTTP client library's default request headers (a networking SDK's copy under a compiled package,
// which no registry serves): appended last by app.callbacks2.ActionDispatcher kind 4; the SDK's own set is not
// known, so none is added here.
package httpheaders;

public final class DefaultHeaders {
    public static final HeaderSet common = new HeaderSet();

    private DefaultHeaders() {
    }
}
