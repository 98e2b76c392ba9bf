package app.dashboard

/** How a dashboard button looks: its fill, stroke and text colour (see DashViewFactory.createButton). */
enum class ButtonStyle {
    PRIMARY,
    SECONDARY,
    DANGER,
    DANGER_FILLED,
    WARNING,
}
