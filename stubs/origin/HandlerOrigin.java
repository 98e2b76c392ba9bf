// Stand-in for an SDK type under a compiled name (the SDK can't be had): app.handlers.MultiHandler's one use of it
// builds a handler of type 5 from it; only its type is used.
package origin;

public class HandlerOrigin {
}
