// Stand-in (called members only) for a library internal under a short package that can't be had: an HTTP client's
// request error, which P12's app.callbacks.MultiListener records.
package httperrors;

public class RequestError extends Exception {
}
