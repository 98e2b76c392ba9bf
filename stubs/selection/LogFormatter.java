// Stand-in for a library's definition type under the app's merged name (a library internal): what
// app.dispatch5.TaggedDispatcher registers.
package selection;

public interface LogFormatter {
}
