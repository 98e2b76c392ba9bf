package app.live.ui

import androidx.fragment.app.DialogFragment

/**
 * The go-live tab's two dialogs that wait out of the build for other parts' pieces:
 * app.live.dialog2.AccountListDialog (the Facebook row's account list; its rows, P1's
 * app.accounts.ui.UserAdapter, and its view-model members are written nowhere) and
 * app.live.dialog2.SelectMultiStreamDialogFragment (the multistream picker, on P1's
 * app.accounts.ui.PlatformAccountAdapter). The tab makes them by class name, with the
 * constructor arguments it passes; while one is out of the build there is none (null).
 */
object PendingDialogs {
    const val ACCOUNT_LIST = "app.live.dialog2.AccountListDialog"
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
