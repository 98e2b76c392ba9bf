// Stand-in for an ad template SDK's task under its compiled name (the SDK can't be had): the task
// name app.ads.callbacks.TaskHandler's task log writes.
package ui.action;

public class c0_2 {
    public final String b;

    public c0_2(String name) {
        this.b = name;
    }
}
