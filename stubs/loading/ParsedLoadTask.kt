// Stand-in (called members only) for media3's DASH internals under short packages (internal to the library; P12's
// app.callbacks.MultiListener is their manifest load callback): a parsing loadable: its data source's last
// response, its type, the spec it loaded and the parsed result.
package loading

import android.net.Uri

class ParsedLoadTask : LoadTask() {
    val dataSource = Source()
    var dataType = 0
    val dataSpec = Spec()
    var result: Any? = null

    class Source {
        var lastHeaders: Map<String, List<String>> = emptyMap()
        var lastUri: Uri? = null
    }

    class Spec {
        var uri: Uri? = null
    }
}
