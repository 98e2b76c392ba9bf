// Stand-in for an SDK callback type under a compiled package (an SDK internal no registry serves) that
// app.dispatch3.MultiCaseCallback implements; it declares nothing the callback overrides.
package callbacks;

public interface LogCallback {
}
