// Stand-in (called members only) for a library internal under a short package that can't be had: a media source that
// P12's app.callbacks.MultiListener hands out by index (no members are read).
package sources;

public class Source {
}
