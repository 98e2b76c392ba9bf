package app.scene

/** What picking a kit leads to (SceneSession.actionFor): the paywall, a scene switch, a confirmed or a plain apply. */
enum class SceneAction {
    PAYWALL,
    SWITCH,
    CONFIRM_APPLY,
    APPLY,
}
