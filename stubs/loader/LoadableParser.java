// Stand-in for a media library's loadable parser (a library internal under a short package that can't be had):
// the parse step app.transport.AdMediaHelper implements.
package loader;

import android.net.Uri;

import java.io.IOException;

import stream.SourceInputStream;

public interface LoadableParser {
    Object parse(Uri uri, SourceInputStream stream) throws IOException;
}
