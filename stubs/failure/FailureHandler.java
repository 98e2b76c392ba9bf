// Stand-in for an SDK's load failure handler (an SDK piece under a short package that can't be had): the member
// app.transport.AdMediaHelper implements.
package failure;

public interface FailureHandler {
    Object handle(LoadFailure failure);
}
