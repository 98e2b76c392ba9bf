/*
 * Reads the app's package info and manifest meta-data, builds the JSON pieces of a consent update
 * request body, queries AudioManager for direct-playback encodings and preferred output devices,
 * and registers or unregisters back callbacks. SilentUpdateRequest combines buildAppInfoJson and
 * collectConsentJson into the body it posts. The only shared data read here is the
 * CacheHolder.CACHE list walked by collectConsentJson. The two getDirectAudioProfiles overloads
 * run the same steps on different wrapper types.
 */
package com.appodeal.consent.networking

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioProfile
import android.os.Build
import android.window.OnBackInvokedDispatcher
import attributes.PlaybackAttributes
import capabilities.AudioCapabilities
import capabilities.EncodingProfile
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.CacheHolder
import com.appodeal.consent.cache.ConsentCache
import com.facebook.appevents.m_2
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.google.common.primitives.Ints
import devices.AudioDeviceHolder
import encoding.EncodingUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mediaattributes.MediaAudioAttributes
import mediacapabilities.MediaAudioCapabilities
import mediacapabilities.MediaEncodingProfile
import mediaencoding.MediaUtil
import org.json.JSONObject

@Suppress("DEPRECATION")
internal fun getPackageInfo(context: Context): PackageInfo {
    // From TIRAMISU on, the PackageInfoFlags overload is used and older levels use the int
    // overload; both pass 0, so no optional fields are requested.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.packageManager.getPackageInfo(
            context.packageName, PackageManager.PackageInfoFlags.of(0)
        )
    } else {
        context.packageManager.getPackageInfo(context.packageName, 0)
    }
}

@Suppress("DEPRECATION")
internal suspend fun collectConsentJson(cache: ConsentCache): JSONObject {
    val json = JSONObject()
    // For each entry, loadEntry's value is used, and fetchEntry is called only when that value is
    // null; both run on the IO dispatcher. An entry for which both return null is left out, so an
    // empty cache gives an empty object. JSONObject.put replaces existing keys, so a repeated
    // entry.key keeps the last value.
    for (entry in CacheHolder.CACHE) {
        val storedString = withContext(Dispatchers.IO) {
            loadEntry(entry, cache)
        } ?: withContext(Dispatchers.IO) {
            fetchEntry(entry, cache)
        }
        if (storedString != null) {
            json.put(entry.key, storedString)
        }
    }
    return json
}

internal fun getApplicationId(context: Context): String? {
    // Any Throwable, including a missing package or a failed meta-data read, makes the function
    // return null instead of propagating.
    return try {
        val packageManager = context.packageManager
        val ai = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationInfo(
                context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        } else {
            @Suppress("DEPRECATION")
            packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        }
        // metaData is null when the manifest declares no meta-data, and the safe call then yields
        // null; getString also returns null when the key is absent.
        val bundle = ai.metaData
        val applicationId = bundle?.getString("com.google.android.gms.ads.APPLICATION_ID")
        m_2.O(6, "APPLICATION_ID found: $applicationId", null)
        applicationId
    } catch (t: Throwable) {
        m_2.O(4, "Failed to load meta-data, APPLICATION_ID is null", t)
        null
    }
}

@Suppress("DEPRECATION")
internal fun buildAppInfoJson(
    context: Context,
    parameters: ConsentUpdateRequestParameters
): JSONObject {
    val packageName = context.packageName
    val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
    // versionName may be null, in which case an empty string is sent.
    val packageVersion = packageInfo.versionName ?: ""
    val admobAppId = getApplicationId(context)

    val json = JSONObject()
    json.put("key", parameters.key)
    json.put("packageName", packageName)
    json.put("packageVersion", packageVersion)
    // admobAppId is omitted when getApplicationId returns null, so the object has either three
    // keys or four.
    if (admobAppId != null) {
        json.put("admobAppId", admobAppId)
    }
    return json
}

internal fun AudioManager.getDirectAudioProfiles(
    attributes: PlaybackAttributes
): AudioCapabilities {
    // Channel masks are grouped per encoding. The map is seeded with 16-bit PCM stereo, so the
    // result holds at least that profile even when the device reports none.
    val audioProfiles = this.getDirectProfilesForAttributes(attributes.platformHolder().audioAttributes as AudioAttributes)
    val formatChannelMaskMap = HashMap<Int, HashSet<Int>>()
    val encoding = AudioFormat.ENCODING_PCM_16BIT
    formatChannelMaskMap[encoding] = HashSet(Ints.asList(AudioFormat.CHANNEL_OUT_STEREO))
    for (i in audioProfiles.indices) {
        val audioProfile = audioProfiles[i]
        // Profiles that use IEC61937 encapsulation are skipped and add no masks.
        if (audioProfile.getEncapsulationType() == AudioProfile.AUDIO_ENCAPSULATION_TYPE_IEC61937) {
            continue
        }
        val audioFormat = audioProfile.getFormat()
        // Only linear PCM formats and formats listed in SUPPORTED_ENCODINGS are kept. A repeated
        // format merges its masks into one set, so profiles of format F with masks {X} and {Y}
        // yield a single entry F to {X, Y}.
        if (EncodingUtil.isLinearPcm(audioFormat) || AudioCapabilities.SUPPORTED_ENCODINGS.containsKey(audioFormat)) {
            if (formatChannelMaskMap.containsKey(audioFormat)) {
                formatChannelMaskMap[audioFormat]!!.addAll(Ints.asList(*audioProfile.getChannelMasks()))
            } else {
                formatChannelMaskMap[audioFormat] =
                    HashSet(Ints.asList(*audioProfile.getChannelMasks()))
            }
        }
    }
    // Profile order follows HashMap iteration, so callers get no particular ordering of encodings.
    val profiles = ImmutableList.builder<EncodingProfile>()
    for ((key, value) in formatChannelMaskMap) {
        profiles.add(EncodingProfile(key, value))
    }
    return AudioCapabilities(profiles.build())
}

@Suppress("DEPRECATION")
internal fun AudioManager.getDirectAudioProfiles(
    attributes: MediaAudioAttributes
): MediaAudioCapabilities {
    // Mirrors the PlaybackAttributes overload step for step, using MediaUtil,
    // MediaAudioCapabilities and checkNotNull in place of the not-null assertion.
    val audioProfiles = this.getDirectProfilesForAttributes(attributes.toAudioAttributes())
    val formatChannelMaskMap = HashMap<Int, HashSet<Int>>()
    val encoding = AudioFormat.ENCODING_PCM_16BIT
    formatChannelMaskMap[encoding] = HashSet(Ints.asList(AudioFormat.CHANNEL_OUT_STEREO))
    for (i in audioProfiles.indices) {
        val audioProfile = audioProfiles[i]
        if (audioProfile.getEncapsulationType() == AudioProfile.AUDIO_ENCAPSULATION_TYPE_IEC61937) {
            continue
        }
        val audioFormat = audioProfile.getFormat()
        if (MediaUtil.isLinearPcm(audioFormat) || MediaAudioCapabilities.SUPPORTED_ENCODINGS.containsKey(audioFormat)) {
            if (formatChannelMaskMap.containsKey(audioFormat)) {
                Preconditions.checkNotNull(formatChannelMaskMap[audioFormat])
                    .addAll(Ints.asList(*audioProfile.getChannelMasks()))
            } else {
                formatChannelMaskMap[audioFormat] =
                    HashSet(Ints.asList(*audioProfile.getChannelMasks()))
            }
        }
    }
    val profiles = ImmutableList.builder<MediaEncodingProfile>()
    for ((key, value) in formatChannelMaskMap) {
        profiles.add(MediaEncodingProfile(key, value))
    }
    return MediaAudioCapabilities(profiles.build())
}

@Suppress("DEPRECATION")
internal fun AudioManager.getPreferredAudioDevice(attributes: MediaAudioAttributes): AudioDeviceInfo? {
    // Returns the first device reported for the attributes, or null when the list is empty;
    // exceptions from the lookup propagate.
    val devices = Preconditions.checkNotNull(this).getAudioDevicesForAttributes(attributes.toAudioAttributes())
    return if (devices.isEmpty()) null else devices[0]
}

/**
 * Returns the first audio device for the given attributes, or null if there is none or the
 * lookup throws.
 *
 * @param audioManager The system audio manager.
 * @param attributes The attributes to look up the device for.
 */
internal fun getPreferredAudioDeviceInfo(
    audioManager: AudioManager, attributes: PlaybackAttributes
): AudioDeviceHolder? {
    // Only RuntimeException is caught here; other exceptions still propagate to the caller.
    val devices = try {
        audioManager.getAudioDevicesForAttributes(attributes.platformHolder().audioAttributes as AudioAttributes)
    } catch (e: RuntimeException) {
        return null
    }
    return if (devices.isEmpty()) null else AudioDeviceHolder(devices[0], 15)
}

internal fun getOnBackInvokedDispatcher(activity: Activity): OnBackInvokedDispatcher {
    // Reads the platform property directly, so this needs an API level that has
    // onBackInvokedDispatcher.
    return activity.onBackInvokedDispatcher
}

/**
 * Both arguments are typed Any and cast, so passing objects of other types throws
 * ClassCastException. The callback is registered at PRIORITY_DEFAULT.
 */
internal fun registerBackCallback(dispatcher: Any, callback: Any) {
    (dispatcher as android.window.OnBackInvokedDispatcher).registerOnBackInvokedCallback(
        android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT,
        callback as android.window.OnBackInvokedCallback
    )
}

/**
 * Removal needs the same callback instance that was passed to registerBackCallback.
 */
internal fun unregisterBackCallback(dispatcher: Any, callback: Any) {
    (dispatcher as android.window.OnBackInvokedDispatcher)
        .unregisterOnBackInvokedCallback(
            callback as android.window.OnBackInvokedCallback
        )
}
