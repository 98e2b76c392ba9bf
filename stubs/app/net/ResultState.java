// Stand-in for an HTTP networking library's request outcome (Fast Android Networking is not served): whether a
// finished request succeeded.
package app.net;

public enum ResultState {
    Pending,
    Success,
    Failure
}
