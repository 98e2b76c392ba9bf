/*
 * Abstract base for broadcast receivers that carries a shared default code of 0.
 */
package app.live.ui2;

import android.content.BroadcastReceiver;

public abstract class LiveBroadcastReceiver extends BroadcastReceiver {
    public static final int defaultCode = 0;
}
