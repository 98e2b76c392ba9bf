// Stand-in for a library listener type under the app's merged name (a library internal) that P6's
// app.livestream.callbacks.MultiTypeCallback carries among its roles; it declares no member.
package events;

public interface EventListener {
}
