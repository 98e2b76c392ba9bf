// Stand-in for a coroutine job type under the app's merged name (a library internal): the target that
// app.dispatch5.TaggedDispatcher takes for its kind 2.
package jobs;

public interface CoroutineJob {
}
