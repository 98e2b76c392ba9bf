/*
 * Chooses a measurement backend from the SDK level and the extension version, wraps it in
 * MeasurementManagerImpl, and returns null when no backend fits. The abstract members are the
 * future-returning calls that callers use through this type.
 */
package app.measurement

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.InputEvent

import androidx.datastore.preferences.protobuf.r0_2

import adservicesinfo.Api31Version
import adservicesinfo.Api33Version

import com.google.common.util.concurrent.ListenableFuture

import measurementapi.AdServicesManager
import measurementapi.ManagerLoader

import measurementcore.SortText

abstract class MeasurementManager {

    companion object {
        @JvmStatic
        fun createMeasurementManager(context: Context): MeasurementManagerImpl? {
            // Extension versions are read only on API 33 and above for the first gate, and only on
            // API 31 and 32 for the second. Every other level counts as version 0.
            val sdk = Build.VERSION.SDK_INT
            r0_2.x(
                StringBuilder("AdServicesInfo.version="),
                "MeasurementManager",
                if (sdk >= 33) Api33Version.extensionVersion() else 0
            )

            val adServicesVersion = if (sdk >= 33) Api33Version.extensionVersion() else 0
            var measurementManager: SortText? = null
            // For example, API 34 with extension version 5 or higher takes this branch. API 32
            // with extension version 9 takes the loader branch. API 30 matches neither branch, so
            // the method returns null.
            if (adServicesVersion >= 5) {
                measurementManager = AdServicesManager(context, 1)
            } else if ((if (sdk == 31 || sdk == 32) Api31Version.extensionVersion() else 0) >= 9) {
                val loader = ManagerLoader(context, 0)
                measurementManager = (try {
                    loader.invoke(context)
                } catch (e: NoClassDefFoundError) {
                    r0_2.x(
                        StringBuilder("Unable to find adservices code, check manifest for uses-library tag, versionS="),
                        "MeasurementManager",
                        if (sdk == 31 || sdk == 32) Api31Version.extensionVersion() else 0
                    )
                    null
                }) as SortText?
            }
            return if (measurementManager != null) MeasurementManagerImpl(measurementManager) else null
        }
    }

    abstract fun registerTrigger(trigger: Uri): ListenableFuture<Unit>

    abstract fun registerAttribution(attributionSource: Uri, event: InputEvent?): ListenableFuture<Unit>

    abstract fun getMeasurementApiVersion(): ListenableFuture<Int>
}
