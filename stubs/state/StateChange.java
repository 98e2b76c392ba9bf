// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// hands to the state store.
package state;

public class StateChange {
}
