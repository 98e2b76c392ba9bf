/*
 * Pairs a broadcast receiver with its intent filter plus two mutable flags, registered and dead;
 * toString renders the receiver and filter and appends DEAD only when dead is set.
 */
package image;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRecord {

    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    /**
     * Both flags start false and are never set inside this class; callers change them directly.
     */
    public boolean registered;
    public boolean dead;

    public ReceiverRecord(IntentFilter _filter, BroadcastReceiver _receiver) {
        filter = _filter;
        receiver = _receiver;
    }

    @Override
    public final String toString() {
        // For example, a dead record prints as Receiver{<receiver> filter=<filter> DEAD}, with 128
        // chars reserved up front.
        StringBuilder builder = new StringBuilder(128).append("Receiver{");
        builder.append(receiver);
        builder.append(" filter=");
        builder.append(filter);
        if (dead) {
            builder.append(" DEAD");
        }
        builder.append("}");
        return builder.toString();
    }
}
