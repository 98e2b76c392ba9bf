package app.dashboard

import app.account.AccountMenuClickListener
import app.account.AccountSheetFragment
import app.account.Platform

/**
 * Interim: kind 3 of app/dashboard/SwitchCallback.kt (still to come), the account sheet's sign-out that
 * app.adapters2.TaggedCallback kind 23 runs, signing out as app.account.AccountMenuClickListener does. This file goes
 * when SwitchCallback.kt comes in.
 */
class SwitchCallback(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        if (kind == 3) AccountMenuClickListener(target as AccountSheetFragment, argument as Platform).signOut()
        return Unit
    }
}
