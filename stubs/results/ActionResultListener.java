// Stand-in for the broadcast SDK's listener of an asynchronous session step, such as a stop (the SDK can't be had):
// told the step's result, or that it was cancelled.
package results;

public interface ActionResultListener {
    void onResult(ActionResult result);

    void onCancelled(ActionResult result);
}
