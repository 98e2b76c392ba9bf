// Stand-in for Digital Turbine Ignite's log holder (see ignite/IgniteConnection.kt): errors to the Android log.
package ignitelog

import android.util.Log

class IgniteLogHolder {
    @JvmField
    var logger: Logger? = Logger()

    class Logger {
        fun e(message: String, vararg args: Any) {
            Log.e("Ignite", message + " " + args.joinToString())
        }
    }

    companion object {
        @JvmField
        val instance = IgniteLogHolder()
    }
}
