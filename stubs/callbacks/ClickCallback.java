// Stand-in for an ad SDK's click callback type (an SDK piece that can't be had) that ads3.IabClickHandler is
// built with; type only.
package callbacks;

public interface ClickCallback {
}
