package app.scene

/**
 * mic is nullable, so null is a third state beside true and false.
 */
data class Step(
    val session: Session,
    val stage: List<ChatEvent>,
    val mic: Boolean?
)
