/*
 * Reads device state (input languages, battery, device name, brightness, clocks, headset, disk,
 * memory, CPU and GPU, SIM carrier, volume) and writes each value into a shared MaskedSignals
 * builder. Every value goes through SignalValueFactory, then encryptor.encrypt, then
 * SignalWrapper.wrap before its setter is called. A null value leaves its field unset, and so does
 * a blank or empty string for several of the string fields. The builder is changed in place, and
 * building it is left to whoever passed it in. A repeat invoke overwrites fields it sets again but
 * does not clear fields whose source is now absent.
 */
package io.bidmachine

import android.content.Context
import android.os.SystemClock

import device.DeviceSettings
import signalvalue.SignalValueFactory
import signalwrapper.SignalWrapper
import headset.HeadsetDetector
import io.bidmachine.protobuf.sdk.MaskedSignals
import signalitem.SignalItem

import ads.omsdk.SessionPrivacyInfo

/**
 * Runs as a plain no-argument action, with every data source and the target builder passed in
 * through the constructor.
 */
internal class DeviceSignalsCollector(
    private val context: Context,
    private val builder: MaskedSignals.Builder,
    private val encryptor: SessionPrivacyInfo,
    private val bootTimeSource: BidMachineInitializer,
    private val deviceInfo: DeviceInfo
) : () -> Unit {
    override fun invoke() {
        val languageValue = DeviceSettings.getInputLanguageSet(context)
        // An empty language set leaves input language unset instead of writing an empty joined
        // value.
        if (languageValue.isNotEmpty()) {
            // The joined value is turned into a String and encoded with the platform default
            // charset before encryption.
            builder.setInputlanguage(
                SignalValueFactory.joinLanguages(languageValue).toString().toByteArray().encrypt()
            )
        }
        DeviceSettings.getBatteryLevel(context)?.let {
            builder.setBatterylevel(SignalValueFactory.floatValue(it.toFloat()).encrypt())
        }
        // A null or blank device name sets nothing, and the lambda's result is discarded.
        DeviceSettings.getDeviceName(context)?.let { deviceNameValue ->
            if (deviceNameValue.isNotBlank()) {
                builder.setDevicename(SignalValueFactory.stringValue(deviceNameValue).encrypt())
            }
            emptyList<Any>().filterIsInstance<SignalItem<*>>()
        }
        DeviceSettings.getScreenBrightness(context)?.let {
            builder.setScreenbright(SignalValueFactory.floatValue(it.toFloat()).encrypt())
        }
        // Wall-clock epoch milliseconds, whereas lastbootup below is milliseconds since boot from
        // the elapsed clock, which keeps counting through deep sleep.
        builder.setTime(SignalValueFactory.longValue(System.currentTimeMillis()).encrypt())
        builder.setLastbootup(
            SignalValueFactory.longValue(SystemClock.elapsedRealtime()).encrypt()
        )
        // A second boot-time signal, taken from the initializer rather than from the elapsed
        // clock.
        builder.setLastbootupV2(
            SignalValueFactory.longValue(bootTimeSource.getBootTime(context)).encrypt()
        )

        // Only the first detected headset name is sent, and a null or empty result sets nothing.
        HeadsetDetector.detect(context)?.takeIf {
            it.isNotEmpty()
        }?.firstOrNull()?.let {
            builder.setHeadsetname(SignalValueFactory.stringValue(it).encrypt())
        }

        // Disk figures are megabytes and memory figures bytes, going by the property names, and
        // each is widened to Long.
        deviceInfo.availableDiskSpaceInMB?.let { availableDiskSpace ->
            builder.setDiskspace(
                SignalValueFactory.longValue(availableDiskSpace.toLong())
                    .encrypt()
            )
        }

        deviceInfo.totalDiskSpaceInMB?.let { totalDiskSpaceInMB ->
            builder.setTotaldisk(
                SignalValueFactory.longValue(totalDiskSpaceInMB.toLong()).encrypt()
            )
        }

        deviceInfo.ram.totalMemBytes?.let { totalMemBytes ->
            builder.setTotalmem(
                SignalValueFactory.longValue(totalMemBytes.toLong()).encrypt()
            )
        }

        deviceInfo.ram.freeMemBytes?.let { freeMemBytes ->
            builder.setFreemem(SignalValueFactory.longValue(freeMemBytes.toLong()).encrypt())
        }

        (deviceInfo.cpu.name)?.takeIf { it.isNotEmpty() }
            .let { name -> name?.let { builder.setCpuname(SignalValueFactory.stringValue(name).encrypt())} }

        (deviceInfo.cpu.vendor)?.takeIf { it.isNotEmpty() }
            .let { vendor -> vendor?.let { builder.setCpuvendor(SignalValueFactory.stringValue(vendor).encrypt())} }

        (deviceInfo.gpu.name)?.takeIf { it.isNotEmpty() }
            .let { name -> name?.let { builder.setGpuname(SignalValueFactory.stringValue(name).encrypt())} }

        (deviceInfo.gpu.vendor)?.takeIf { it.isNotEmpty() }
            .let { vendor -> vendor?.let { builder.setGpuvendor(SignalValueFactory.stringValue(vendor).encrypt())} }

        // As with the CPU and GPU fields, an empty string is treated as absent, so the setter is
        // skipped.
        deviceInfo.simCarrier?.takeIf { it.isNotEmpty() }
            .let { simCarrier -> simCarrier?.let { builder.setSimCarrier(SignalValueFactory.stringValue(it).encrypt()) } }

        // A null volume leaves the field unset; otherwise the level is converted with toFloat, so
        // 7 becomes 7.0f.
        deviceInfo.audio.getVolumeLevel(context)?.let { volumeLevel ->
            builder.setVolumeLevel(SignalValueFactory.floatValue(volumeLevel.toFloat()).encrypt())
        }
    }

    // Encrypts the serialized signal value and wraps it for the protobuf builder.
    private fun ByteArray.encrypt() = SignalWrapper.wrap(encryptor.encrypt(this))

}
