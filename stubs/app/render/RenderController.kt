// Stand-in for a GL view's render request under a short name (the SDK it comes from can't be had): what
// app.tasks3.SwitchableRunnable's kinds 14 and 15 ask for, a new frame.
package app.render

interface RenderController {
    fun requestRender()
}
