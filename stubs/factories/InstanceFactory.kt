// Stand-in for a DI library's instance factory under a short name.
package factories

interface InstanceFactory {
    fun create(): Any
}
