// Stand-in for media3's loadable parser (ParsingLoadable.Parser) under a short name: turns a loaded stream into its manifest.
package parsing

import android.net.Uri
import source.SourceStream

interface ManifestParser {
    fun parse(url: Uri, stream: SourceStream): Any
}
