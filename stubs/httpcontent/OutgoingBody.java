// Stand-in for an HTTP client library's outgoing content (a networking SDK's copy under a compiled package, which no
// registry serves): prepared before the request is sent (app.callbacks2.ActionDispatcher kind 4).
package httpcontent;

public class OutgoingBody {
    public boolean prepared;

    public void prepare() {
        prepared = true;
    }
}
