// Stand-in for the ad SDK's lazy log message (an SDK internal no registry serves) that app.effects.EventDispatcher implements:
// the line, built only when the log asks for it.
package app.logs;

public interface LazyLogSupplier {
    Object get_2();
}
