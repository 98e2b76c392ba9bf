/*
 * Lets RxJava disposal drive an OkHttp call: dispose cancels the call, and isDisposed reports
 * whether the call has been cancelled.
 */
package request;

import okhttp3.Call;

import io.reactivex.rxjava3.disposables.Disposable;

public final class CallDisposable implements Disposable {
    public final Call call;

    public CallDisposable(Call call) {
        this.call = call;
    }

    @Override
    public final void dispose() {
        call.cancel();
    }

    @Override
    public final boolean isDisposed() {
        return call.isCanceled();
    }
}
