package app.help

/**
 * The in-app guides the information list links to, one preference (by [key]) each. No guide is
 * written yet: their screen, com.dalnetix.lily.live.profile.guides.GuideActivity, is written nowhere,
 * so the list has no entries until it comes in.
 */
enum class GuideStep(val key: String) {
    ;

    companion object {
        val all: List<GuideStep> get() = entries
    }
}
