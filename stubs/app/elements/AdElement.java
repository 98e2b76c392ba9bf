// Stand-in for an ad SDK's ad-view element, whose own class no registry serves: the visibility that
// app.melvibex's visibility steps set, the lock DeferredVisibilityRunnable sets after its change (a change
// asked for while locked is kept, and TaskRunnable kind 9 applies it once unlocked), and the refresh of
// TaskRunnable kinds 10 to 13 (the visibility is applied again).
package app.elements;

public class AdElement {
    public boolean visible;
    public boolean locked;
    public boolean storedVisible;

    public void setVisible(boolean visible) {
        storedVisible = visible;
        if (!locked) {
            this.visible = visible;
        }
    }

    public void refresh() {
        setVisible(storedVisible);
    }
}
