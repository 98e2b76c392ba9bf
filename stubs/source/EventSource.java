// Stand-in for an ad SDK's observable source (an internal no registry serves): the current value that
// dispatch2.DispatchRunnable kind 18 hands to each observer entry.
package source;

public class EventSource {
    public volatile Object current;
}
