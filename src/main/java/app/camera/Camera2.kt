package app.camera

import android.app.Activity

/** A camera opened through the camera2 API, as the camera live screen's state step reads it (app.callback.CallbackAdapter.updateLiveState). */
interface Camera2 {
    /** The rotation, in degrees, its picture needs on [activity]'s display. */
    fun getOrientation(activity: Activity): Int

    /** Whether it is open and sending frames. */
    fun isActive(): Boolean
}
