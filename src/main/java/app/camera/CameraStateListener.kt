package app.camera

/** Told of the camera in use (null: none) so that the camera live screen follows it (app.callback.CallbackAdapter). */
interface CameraStateListener {
    fun updateLiveState(camera2: Camera2?)
}
