// Stand-in for media3's parser exception under a short name.
package parsing

import java.io.IOException

class MalformedContentException(message: String?) : IOException(message)
