/*
 * Returns g2_2.K("3.7.1") on each call, or logs an error and returns Version(0, 0, 0) when that
 * result is null.
 */
package ads.omsdk

import io.bidmachine.g2_2
import logging.Logger2
import versioning.Version

object SdkVersionProvider : () -> Version {
    override fun invoke(): Version =
        g2_2.K("3.7.1") ?: run {
            Logger2.logger.e("Unexpected version parsing error: 3.7.1")
            Version(0, 0, 0)
        }
}
