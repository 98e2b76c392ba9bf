// Stand-in for media3's loadable input under a short name: the stream a manifest is parsed from.
package source

import java.io.InputStream

abstract class SourceStream : InputStream()
