// Stand-ins for media3's data source exceptions under short names: a failure with its reason code, and the refusal of
// cleartext HTTP.
package datasource

import java.io.IOException

open class DataSourceError(val reason: Int) : IOException("data source error $reason")

class CleartextBlockedException : IOException("Cleartext HTTP traffic not permitted")
