// Stand-in for the Vallania ad SDK's ad activity broadcast receiver (an obfuscated SDK class that can't be had): it
// receives nothing here.
package com.vallania.sdk.flow.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdActivityLifecycleReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
}
