package app.live.ui2

/** What an overlay tab lists: a kit of components (Kit) or a frame (FrameKey). */
sealed interface ComponentSpec
