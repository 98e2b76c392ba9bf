// Stand-in for the LevelPlay mediation SDK's configuration after initialization (com.unity3d.mediation.LevelPlayConfiguration).
package com.unity3d.mediation

class LevelPlayConfiguration
