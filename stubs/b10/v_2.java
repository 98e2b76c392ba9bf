// Stand-in for an ad template SDK's URL-open callback under its compiled name (the SDK can't be had):
// the controller and the event source the opened URL is reported for; after the open it tells nothing
// further, as no ad is loaded.
package b10;

public final class v_2 implements Runnable {
    public final Object controller;
    public final String source;

    public v_2(Object controller, String source) {
        this.controller = controller;
        this.source = source;
    }

    @Override
    public void run() {
    }
}
