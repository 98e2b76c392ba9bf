/*
 * Exposes SdkVersionProvider as a function that returns the current SDK Version.
 */
package ads.omsdk

import versioning.Version

class CurrentVersionHolder {
    val currentVersionProvider: () -> Version = SdkVersionProvider
}
