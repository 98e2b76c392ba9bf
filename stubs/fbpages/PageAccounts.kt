// Stand-ins for the Facebook SDK's page-account picker presenter (the SDK's internals are not served): the account
// it shows as the current one, the accounts listed, and its R8-merged action (kind 2: the loaded accounts' list
// is shown again).
package fbpages

import com.dalnetix.lily.live.model.PageFbAccount

open class PageAccountsPresenter {
    @JvmField
    var currentAccount: PageFbAccount? = null

    @JvmField
    var accounts: Any? = ArrayList<PageFbAccount>()

    @JvmField
    var shownCount = 0
}

class PageAccountsAction(@JvmField val presenter: PageAccountsPresenter, @JvmField val kind: Int) :
    io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(value: Any) {
        if (kind == 2) presenter.shownCount = (presenter.accounts as List<*>?)?.size ?: 0
    }
}
