package app.layout

import java.time.MonthDay

/**
 * Template for one component: its box, layers, motion, per-phase lists, conditions and an optional
 * month-day window; [resolvedDay] is fixed when the object is built.
 */
data class ComponentTemplate(
    val id: String,
    val type: String,
    val archetype: String,
    val palette: String,
    val fonts: String,
    val pro: Boolean,
    val fit: app.layout.FitMode,
    val box: app.layout.ComponentBox,
    val anchor: app.layout.Anchor,
    val fields: List<app.layout.ComponentField>,
    val layers: List<app.layout.Layer>,
    val enter: app.layout.Motion?,
    val loops: List<app.layout.Loop?>,
    val exit: app.layout.Motion?,
    // Layer index -> the phases it shows in, and layer index -> the condition it shows under.
    val phases: Map<Int, Set<LayerPhase>>,
    val conditions: Map<Int, LayerCondition>,
    // Explicit month-day date window, if any.
    val untilDay: MonthDay?,
) {
    // [untilDay], else the `until` of the first timer layer that has one; null = no date window.
    val resolvedDay: MonthDay? = untilDay ?: layers.firstNotNullOfOrNull { (it as? TimerSpec)?.until }

    /**
     * First field whose key matches; null when none does, and with duplicate keys the earlier one
     * wins.
     */
    fun findField(key: String): app.layout.ComponentField? = fields.firstOrNull { it.key == key }

    // True when any layer is flagged to run on an alert.
    val isAnimated: Boolean get() = layers.any { layer ->
        when (layer) {
            is Confetti -> layer.onAlert
            is Cannon -> layer.onAlert
            is Starburst -> layer.onAlert
            is FountainLayer -> layer.onAlert
            is FireworksLayer -> layer.onAlert
            is Particles -> layer.onAlert
            else -> false
        }
    }

    /**
     * Holds the set of component type names the template may carry.
     */
    companion object {
        // Known component types.
        val SUPPORTED_TYPES: Set<String> = setOf(
            "nameplate", "promo", "qr", "ticker", "logo", "timer", "goal",
            "product", "frame", "chat", "effect",
        )
    }
}
