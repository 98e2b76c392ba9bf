// Stand-in (called members only) for media3's DASH internals under short packages (internal to the library; P12's
// app.callbacks.MultiListener is their manifest load callback): a parser's error.
package parsing;

import java.io.IOException;

public class MalformedContentException extends IOException {
}
