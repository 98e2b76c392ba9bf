// Stand-in for an ad SDK's ad-view element, whose own class no registry serves: the visibility that
// app.melvibex's visibility steps set.
package app.elements;

public class AdElement {
    public boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
