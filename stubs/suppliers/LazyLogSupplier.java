// Stand-in for the BidMachine SDK's lazy log message (the SDK can't be had) that app.dispatch3.MultiCaseCallback
// implements: the message, made when asked for.
package suppliers;

public interface LazyLogSupplier {
    Object get();
}
