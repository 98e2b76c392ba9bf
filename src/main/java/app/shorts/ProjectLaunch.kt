package app.shorts

import android.content.Intent

/** A usable saved project — re-open it in the shorts editor. */
internal data class ProjectLaunch(override val intent: Intent) : ShortsLaunchTarget {
    /**
     * Prints only the intent, marked Project.
     */
    override fun toString(): String = "Project(intent=$intent)"
}
