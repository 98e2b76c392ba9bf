// Stand-in for the app's compiled logging facade o00.f_2 (a Timber-style log front, not served here):
// only the calls made by the build's files (C and D debug, t info, u an error without a message, w and x warnings); each writes to logcat.
package o00

import android.util.Log

object f_2 {
    @JvmStatic
    fun C(vararg args: Any?) {
        Log.d("o00", args.joinToString(" "))
    }

    @JvmStatic
    fun D(vararg args: Any?) {
        Log.d("o00", args.joinToString(" "))
    }

    @JvmStatic
    fun t(vararg args: Any?) {
        Log.i("o00", args.joinToString(" "))
    }

    @JvmStatic
    fun u() {
        Log.e("o00", "failed")
    }

    @JvmStatic
    fun w(vararg args: Any?) {
        Log.w("o00", args.joinToString(" "))
    }

    @JvmStatic
    fun x(vararg args: Any?) {
        Log.w("o00", args.joinToString(" "))
    }
}
