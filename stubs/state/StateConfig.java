// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// is built with (kind 6); nothing calls a member of it.
package state;

public class StateConfig {
}
