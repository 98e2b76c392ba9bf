// Stand-in for an ad SDK's array function (see viewability/ViewabilityListener.kt).
package mapping

interface ArrayMapper {
    fun apply(args: Any?): Any
}
