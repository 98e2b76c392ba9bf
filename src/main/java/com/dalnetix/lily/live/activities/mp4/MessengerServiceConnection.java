/*
 * Links the TwitchMp4Activity to a bound service. On connect it wraps the binder in a Messenger,
 * stores it on the activity and sets connected to true. On disconnect it clears both, so the two
 * fields always change together.
 */
package com.dalnetix.lily.live.activities.mp4;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

public final class MessengerServiceConnection implements ServiceConnection {

    public final TwitchMp4Activity activity;

    public MessengerServiceConnection(final TwitchMp4Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.serviceMessenger = new Messenger(service);
        activity.connected = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.serviceMessenger = null;
        activity.connected = false;
    }
}
