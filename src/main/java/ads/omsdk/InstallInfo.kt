/*
 * Immutable value holding the install referrer URL, the install version, click and begin times and
 * an instant flag, each of them nullable.
 */
package ads.omsdk

data class InstallInfo(
    val installReferrerUrl: String?,
    val installVersion: String?,
    val installReferrerClickSec: Long?,
    val installBeginSec: Long?,
    val installReferrerClickServerSec: Long?,
    val installBeginServerSec: Long?,
    val isGooglePlayInstant: Boolean?
)
