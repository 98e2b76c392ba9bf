// Stand-in for the uCrop library's transform listener under the app's merged name (not on Maven Central): the
// crop screen it reports to, which app.dispatch5.TaggedDispatcher reads.
package crop;

public class CropImageListener {
    public final Object activity;

    public CropImageListener(Object activity) {
        this.activity = activity;
    }
}
