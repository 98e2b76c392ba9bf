// Stand-in for an R8-merged lambda under a short name (kind 16 is the one called): a named handler's label, built on
// first use from the name it holds.
package naming

import app.ads.callbacks.MultiRoleHandler

class LazyLabel(val handler: MultiRoleHandler, val kind: Int) : () -> String {
    override fun invoke(): String = handler.primary as String
}
