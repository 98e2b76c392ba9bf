package app.layout

/** The "pill" radius: each end fully rounded (half the box's short side). */
data object PillRadius : Radiused
