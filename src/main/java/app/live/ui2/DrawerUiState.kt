package app.live.ui2

/** Opens one of the camera live screen's panels (CameraActionLambda kinds 1 and 20: the filter panel). */
typealias DrawerUiState = () -> Unit
