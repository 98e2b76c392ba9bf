// Stand-in for an R8-merged navigation callback's interface (app.live.dialog2.MultiCallback opens home with it).
package navigation

interface HomeNavigator {
    fun openHome()
}
