// Stand-in for the LevelPlay mediation SDK's initialization error (com.unity3d.mediation.LevelPlayInitError).
package com.unity3d.mediation

class LevelPlayInitError(val errorCode: Int, val errorMessage: String)
