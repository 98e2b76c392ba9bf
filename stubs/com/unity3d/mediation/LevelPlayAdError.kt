// Stand-in for LevelPlay's ad error (the LevelPlay SDK is not on Maven Central): its code and message.
package com.unity3d.mediation

class LevelPlayAdError(val errorCode: Int, val errorMessage: String?)
