package features

/** Switches of whole features. Discover (the home screen's Discover tab) is built in. */
object FeatureFlags {
    fun discoverEnabled(): Boolean = true
}
