// Stand-in for the Ktor client's request pipeline phases under their compiled name (Ktor's client is not in
// the build).
package q30

object a {
    @JvmField val f = "Render"
}
