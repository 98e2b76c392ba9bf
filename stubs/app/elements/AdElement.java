// Stand-in for an ad SDK's ad-view element, whose own class no registry serves: the visibility that
// app.melvibex's visibility steps set, and the lock DeferredVisibilityRunnable sets after its change.
package app.elements;

public class AdElement {
    public boolean visible;
    public boolean locked;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
