// Stand-in for androidx.core's older input content info implementation under the app's merged name (a library
// internal): the content, its description and link, and the value it was made with.
package documents;

import android.content.ClipDescription;
import android.net.Uri;

public class DocumentWriter {
    public final Uri contentUri;
    public final int version;
    public final ClipDescription description;
    public final Uri linkUri;

    public DocumentWriter(Uri contentUri, int version, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.version = version;
        this.description = description;
        this.linkUri = linkUri;
    }
}
