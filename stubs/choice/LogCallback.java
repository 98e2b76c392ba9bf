// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// implements; it declares nothing the adapter overrides.
package choice;

public interface LogCallback {
}
