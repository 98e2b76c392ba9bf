// Stand-in for androidx.core's input content info implementation under the app's merged name (a library internal):
// the content, its description and link.
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public class InputContentInfoImpl {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public InputContentInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
