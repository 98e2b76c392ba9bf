// Stand-in for the LevelPlay mediation SDK's initialization listener (com.unity3d.mediation.LevelPlayInitListener);
// the SDK is never initialized here.
package com.unity3d.mediation

interface LevelPlayInitListener {
    fun onInitFailed(error: LevelPlayInitError)
    fun onInitSuccess(configuration: LevelPlayConfiguration)
}
