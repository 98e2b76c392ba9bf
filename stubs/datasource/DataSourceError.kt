// Stand-in (called members only) for media3's DASH internals under short packages (internal to the library; P12's
// app.callbacks.MultiListener is their manifest load callback): a data source's errors (reason 2008:
// the file is missing).
package datasource

import java.io.IOException

open class DataSourceError(val reason: Int) : IOException()

class CleartextBlockedException : IOException()
