// Stand-in for the broadcast SDK's result of an asynchronous session step (the SDK can't be had): its code, 0 for done.
package results;

public class ActionResult {
    private final int code;

    public ActionResult(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
