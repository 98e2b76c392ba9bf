/*
 * Gives screens an AccountSyncRepository beside the application; the class adds no behavior of its
 * own.
 */
package app.accountlink

import com.dalnetix.lily.live.Application
import app.ui.base.AppViewModel
import ih.AccountSyncRepository

class AccountSyncViewModel(
    application: Application,
    val accountSyncRepository: AccountSyncRepository,
) : AppViewModel(application)
