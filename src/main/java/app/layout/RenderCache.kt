package app.layout

/**
 * One component on the [Composer]'s stage: its [template] and [instance], the painters for each
 * viewport (keyed by the surface's packed width and height), and its timing. [scale] is the stage
 * time (seconds) the component started at; [lastTimeMs] is below 0 while it is live, else the stage
 * time its exit began.
 */
class RenderCache(
    private val composer: Composer,
    val template: ComponentTemplate,
    instance: ComponentInstance,
    val scale: Float,
) {
    var instance: ComponentInstance = instance
        private set

    var lastTimeMs: Float = -1f

    /** The painter of each viewport. */
    val renderers = HashMap<Long, AnimatedOverlay>()

    /** The painter generation last drawn on each viewport. */
    val auxiliary = HashMap<Long, Int>()

    /** Takes the new values of the same component; the painters are made again with them. */
    fun setInstance(instance: ComponentInstance) {
        this.instance = instance
        releaseAll()
    }

    fun rendererAt(viewportKey: Long): AnimatedOverlay = renderers.getOrPut(viewportKey) {
        AnimatedOverlay(template, instance, composer.env, composer.fonts, ComponentHelper.lock)
    }

    fun releaseAll() {
        renderers.values.forEach { it.reset() }
        renderers.clear()
        auxiliary.clear()
    }
}
