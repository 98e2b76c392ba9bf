/*
 * Acts as a no-argument function whose result depends on the kind fixed at construction. Depending
 * on kind it returns asset JSON text, a hashed device id, a Firebase session data store file, a
 * string list from resources, or a value from a library helper. Callers must cast the Any? result
 * to the type their kind yields.
 */
package overlay

import android.content.Context
import android.provider.Settings

import logging.AppLog

import com.dalnetix.lily.live.R
import com.appodeal.ads.k2_2
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.inmobi.media.q_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.w_2

import storage.DataStoreFiles

import java.io.IOException
import java.security.MessageDigest

// Produces one of several context-derived values, selected by kind.
class ChatPanelFactory(val context: Context, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                try {
                    context.assets.open("live_components/frame_packs.json").bufferedReader().use { it.readText() }
                } catch (e: IOException) {
                    AppLog.tree.log()
                    null
                }
            }
            1 -> {
                // MD5 digest of the device's ANDROID_ID, joined into one string
                val androidId = Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
                val digest = MessageDigest.getInstance("MD5").digest(androidId.toByteArray(Charsets.UTF_8))
                @Suppress("UNCHECKED_CAST")
                digest.joinToString("", transform = k2_2(3) as (Byte) -> CharSequence)
            }
            2 -> {
                // Kinds 2 and 3 differ only in the file name. Each file is passed to
                // FirebaseSessionsComponent.MainModule.Companion.b before being returned.
                val file = DataStoreFiles.dataStoreFile(context, "firebaseSessions/sessionConfigsDataStore.data")
                FirebaseSessionsComponent.MainModule.Companion.b(file)
                file
            }
            3 -> {
                val file = DataStoreFiles.dataStoreFile(context, "firebaseSessions/sessionDataStore.data")
                FirebaseSessionsComponent.MainModule.Companion.b(file)
                file
            }
            4 -> w_2.b(context)
            5 -> context.resources.getStringArray(R.array.game_live_quick_reply_defaults).toList()
            else -> q_2.a(context)
        }
    }
}
