// Stand-in for an SDK's load failure (an SDK piece under a short package that can't be had).
package failure;

public class LoadFailure extends RuntimeException {
}
