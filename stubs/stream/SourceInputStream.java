// Stand-in for a media library's data source stream (a library internal under a short package that can't be had): an
// input stream over a loaded source.
package stream;

import java.io.InputStream;

public abstract class SourceInputStream extends InputStream {
}
