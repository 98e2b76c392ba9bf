// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// closes after the launcher's result (kind 26): its two panels and a refresh, none of which shows anything here.
package sheet;

public class SheetController {
    public final Panel primaryPanel = new Panel();
    public final Panel secondaryPanel = new Panel();

    public void refresh() {
    }

    public static class Panel {
        public void hide() {
        }

        public void release() {
        }
    }
}
