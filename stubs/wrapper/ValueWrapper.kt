// Stand-in for a compiled-name lazy holder of the Facebook SDK, chosen by kind: kind 13 (the one
// app.logging3.GpsLogger uses) holds the app events logger of the context given, built on first read.
package wrapper

import android.content.Context
import com.facebook.appevents.j_2

class ValueWrapper(private val context: Context, private val kind: Int) {
    val value: Any by lazy { j_2(context) }
}
