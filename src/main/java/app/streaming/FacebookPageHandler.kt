/*
 * Loads and stores Facebook account and page data for a BroadcastRepository, with the work chosen
 * by kind. Kind 0 runs the oauth2 a callable over the account list on the io scheduler and
 * observes on the Android main thread. Its onNext wraps a kind 1 instance, which hands the list to
 * addAccounts, and its onError wraps an ActionDispatcher holding the same list and owner. Any
 * other kind copies a picture URL from an event's JSON into the selected page.
 */
package app.streaming

import app.callbacks2.ActionDispatcher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class FacebookPageHandler(val owner: BroadcastRepository, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(accounts: Any?): Any? {
        when (kind) {
            0 -> { accounts as List<*>?
                if(accounts != null) {
                    val source = Observable.fromCallable(
                        com.google.auth.oauth2.a(
                            accounts,
                            7
                        )
                    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    val owner = this.owner
                    val onNext = FunctionAdapter(
                        FacebookPageHandler(
                            owner,
                            1
                        ),
                        25
                    )

                    val onError = FunctionAdapter(ActionDispatcher(8, accounts, owner), 27)
                    source.subscribe(
                        x40.c_2(
                            onNext,
                            onError,
                            v40.a.b
                        )
                    )
                }
                return Unit
            }
            1 -> { accounts as List<*>
                return this.owner.addAccounts(accounts) }
            else -> { val event = accounts as com.facebook.g0_2
                // Nothing changes when no page is selected.
                val page = this.owner.selectedPage
                if (page != null) {
                    val json = event.e
                    // With no JSON on the event, the picture URL is reset to null rather than left
                    // as it was.
                    page.urlPicture = if (json != null) json.getJSONObject("data")?.getString("url") else null
                }
                return Unit }
        }

    }
}
