// Stand-in for the Ktor client's request pipeline phases under their compiled name (the merged plugin lambdas'
// phase, internal to the served ktor-client-core).
package q30

object a {
    @JvmField val f = "Render"
}
