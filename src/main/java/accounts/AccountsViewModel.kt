package accounts

import androidx.lifecycle.ViewModel
import app.account.AccountSnapshot
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The accounts connected on each platform, shared by the home screen's tabs (activity scope).
 * Nothing is connected until a sign-in sets [accounts].
 */
class AccountsViewModel : ViewModel() {
    val accounts = MutableStateFlow(AccountSnapshot(null, null, null, null, null, null))
}
