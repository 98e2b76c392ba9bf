// Stand-in (called members only) for a library internal under a short package that can't be had: a time provider that
// P12's app.callbacks.MultiListener takes and does not keep.
package time;

public class TimeProviderService {
}
