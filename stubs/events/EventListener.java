// Stand-in for a library listener type under the app's merged name (a library internal) that
// app.livestream.callbacks.MultiTypeCallback carries among its roles; it declares no member.
package events;

public interface EventListener {
}
