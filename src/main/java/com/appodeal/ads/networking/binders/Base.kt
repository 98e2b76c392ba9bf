/*
 * Immutable snapshot of app, SDK, device, memory, storage and consent values, typed as
 * BinderParams, with most fields supplied by the caller.
 */
package com.appodeal.ads.networking.binders

import android.os.Build
import org.json.JSONObject

/**
 * When os, osVersion, osv, android and manufacturer are not passed, they take defaults, most read
 * from android.os.Build at construction time. This means osVersion, osv and android hold the same
 * release string unless a caller passes them explicitly.
 */
data class Base(
    val appKey: String,
    val sdk: String,
    val os: String = "Android",
    val osVersion: String = Build.VERSION.RELEASE,
    val osv: String = Build.VERSION.RELEASE,
    val platform: String,
    val android: String = Build.VERSION.RELEASE,
    val androidLevel: Int,
    val packageName: String,
    val packageVersion: String?,
    val versionCode: Int?,
    val installTime: Long?,
    val installer: String,
    val appodealFramework: String?,
    val appodealFrameworkVersion: String?,
    val appodealPluginVersion: String?,
    val screenPxRatio: Double,
    val deviceType: String,
    val httpAllowed: Boolean,
    val manufacturer: String = Build.MANUFACTURER,
    val deviceModelManufacturer: String,
    val rooted: Boolean,
    val webviewVersion: String?,
    val screenWidth: Int,
    val screenHeight: Int,
    val crr: String?,
    val battery: Double,
    val storageSize: Long,
    val storageFree: Long,
    val storageUsed: Long,
    val ramSize: Long,
    val ramFree: Long,
    val ramUsed: Long,
    val cpuUsage: Double,
    val coppa: Boolean,
    val testMode: Boolean?,
    val extensions: JSONObject?,
) : BinderParams
