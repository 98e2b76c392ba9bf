package app.help

/**
 * The in-app guides the information list links to, one preference (by [key]) each. The first commit
 * names no guide, nor the y5_2 kind 12 a guide row would run, so the list has no entries; their
 * screen, com.dalnetix.lily.live.profile.guides.GuideActivity, which no file opens, stays unwritten.
 */
enum class GuideStep(val key: String) {
    ;

    companion object {
        val all: List<GuideStep> get() = entries
    }
}
