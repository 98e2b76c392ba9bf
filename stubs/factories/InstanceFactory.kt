// Stand-in (called members only) for a library internal under a short package that can't be had: a dependency graph's
// instance factory as P12's app.callbacks.MultiListener implements it.
package factories

interface InstanceFactory {
    fun create(): Any
}
