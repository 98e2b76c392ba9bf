package app.util

import android.os.Environment
import android.os.StatFs

/** The size and free space of the storage the app keeps its videos on (the Saved page's bar). */
object CodecList {
    fun totalBytes(): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    fun freeBytes(): Long = StatFs(Environment.getDataDirectory().path).availableBytes
}
