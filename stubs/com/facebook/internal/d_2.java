// Stand-in for a receiver of the Facebook SDK under its compiled name (com.facebook.internal.d_2): kind 4 is the
// access token tracker's receiver of "token changed" broadcasts that app.cache.TaskHolder registers for the login
// button. The tracker's callback is not in this build: a broadcast changes nothing.
package com.facebook.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class d_2 extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
