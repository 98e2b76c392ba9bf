// Stand-in for an ad template SDK's event under its compiled name (the SDK can't be had): the event
// name app.ads.callbacks.TaskHandler's task log writes.
package ui.action;

public class d0_2 {
    public final String b;

    public d0_2(String name) {
        this.b = name;
    }
}
