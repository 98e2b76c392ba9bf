package request;

import okhttp3.Call;

import subscription.SubscriptionHandle;

public final class CallDisposable implements SubscriptionHandle {
    public final Call call;

    public CallDisposable(Call call) {
        this.call = call;
    }

    @Override
    public final void dispose() {
        // Cancelling makes a blocked execute() throw IOException, which is handled elsewhere.
        call.cancel();
    }
}
