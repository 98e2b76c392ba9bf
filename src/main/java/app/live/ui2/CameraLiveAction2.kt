package app.live.ui2

/** A yes/no the camera live screen supplies: the scene kits' live and mic suppliers, the pro strip's pass-through guard. */
typealias CameraLiveAction2 = () -> Boolean
