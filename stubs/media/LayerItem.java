// Stand-in for a media library's composition layer (a library internal under a short package that can't be had): the
// prepare step app.dispatch6.DispatchRunnable's kind 23 runs; it has nothing to load.
package media;

public class LayerItem {
    public void prepare() {
    }
}
