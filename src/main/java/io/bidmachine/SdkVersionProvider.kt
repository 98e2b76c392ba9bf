/*
 * Returns the platform API level as a decimal string, such as "34".
 */
package io.bidmachine

import android.os.Build

internal object SdkVersionProvider : () -> String {

    override fun invoke(): String {
        return Build.VERSION.SDK_INT.toString()
    }

}
