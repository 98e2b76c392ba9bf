// Stand-in for an RPC library's attribute key under its compiled name (bundled in an ad SDK, not
// served): keys compare by identity.
package w20;

public final class a {
    public final String name;

    public a(String name) {
        this.name = name;
    }
}
