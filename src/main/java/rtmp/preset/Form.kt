/*
 * Holds the parsed server and key of the setup form and derives one completion flag from them.
 */
package rtmp.preset

data class Form(
    val server: AdvertisingIdManager,
    val key: Event2
) {
    val isComplete: Boolean
        get() {
            val isInvalidServer = this.server == EglWindow
            val isInvalidKey = this.key == Callback2
            // True only when server is EglWindow or OrientationProperties, key is Callback2 or
            // CacheManager, and at least one of them is EglWindow or Callback2; for example,
            // OrientationProperties with CacheManager gives false.
            return (isInvalidServer || this.server == OrientationProperties) &&
                (isInvalidKey || this.key == CacheManager) &&
                (isInvalidServer || isInvalidKey)
        }
}
