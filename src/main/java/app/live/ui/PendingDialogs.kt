package app.live.ui

import androidx.fragment.app.DialogFragment

/**
 * The go-live tab's dialog that waits out of the build for another part's pieces:
 * app.live.dialog2.SelectMultiStreamDialogFragment (the multistream picker, on P1's
 * app.accounts.ui.PlatformAccountAdapter and P3's app/live/dialog/SwitchingListener). The tab
 * makes it by class name, with the constructor arguments it passes; while it is out of the
 * build there is none (null).
 */
object PendingDialogs {
    const val MULTI_STREAM = "app.live.dialog2.SelectMultiStreamDialogFragment"

    @JvmStatic
    fun create(className: String, vararg intArgs: Int): DialogFragment? = try {
        val type = Class.forName(className)
        val parameterTypes = Array<Class<*>>(intArgs.size) { Int::class.javaPrimitiveType!! }
        type.getConstructor(*parameterTypes).newInstance(*intArgs.toTypedArray()) as DialogFragment
    } catch (e: ReflectiveOperationException) {
        null
    }
}
