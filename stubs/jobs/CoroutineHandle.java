// Stand-in for an SDK's coroutine job handle (an SDK piece under a short package that can't be had); no member is read.
package jobs;

public class CoroutineHandle {
}
