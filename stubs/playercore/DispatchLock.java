// Stand-in (called members only) for media3's analytics internals under short packages (internal to the library): the lock
// P3's dispatch.DispatchRunnable kind 5 waits on before it reports.
package playercore;

public final class DispatchLock {
}
