// Stand-in for the MelviBex ad SDK's viewability events (an SDK piece that can't be had): the first show that
// app.melvibex.MultiCallback reports.
package tracking

enum class ViewabilityEvent {
    ViewabilityShow,
}
