// Stand-in for an ad SDK's link open callback (no registry serves it; app.live.dialog2.MultiCallback tells it).
package links

interface LinkOpenHandler {
    fun onOpened()
}
