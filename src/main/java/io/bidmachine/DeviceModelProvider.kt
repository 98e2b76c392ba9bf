/*
 * Supplies the device model string from Build.MODEL on each call.
 */
package io.bidmachine

import android.os.Build

internal object DeviceModelProvider : () -> String {

    override fun invoke(): String {
        return Build.MODEL
    }

}
