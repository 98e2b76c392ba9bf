package app.scene

/** Emplacement de scène : gabarit, valeurs et ancrages portrait/paysage. */
data class SceneSlot(
    val templateId: String,
    val values: Map<String, String>,
    val portrait: Anchor?,
    val landscape: Anchor?
)
