/*
 * Defers one callback so it can run later. The constructor stores a numeric kind, a target and an
 * argument. Then run switches on the kind, casts the target and argument to the types that kind
 * expects, and passes both to one static handler. Kinds 0 to 14 each name a handler. Any other
 * kind falls through to running the argument as a task on the target runner. Nothing checks the
 * pairing when the object is built, so a mismatched target or argument fails with a
 * ClassCastException only when run executes.
 */
package com.my.tracker.obfuscated;

import android.app.Activity;
import android.content.Intent;

import com.android.installreferrer.api.ReferrerDetails;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.my.tracker.MyTracker;
import com.my.tracker.MyTrackerAttribution;

import java.util.List;
import java.util.Map;

public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the handler in run; for example, kind 4 sends a String argument to the text handler,
     * while kind 15 or -1 reaches the task-runner fallback.
     */
    public final int kind;

    /**
     * Receiver passed as the first handler argument; its runtime type must match what the kind
     * expects.
     */
    public final Object target;

    /**
     * Payload cast per kind, for example to Intent for kind 5 or to Runnable in the fallback.
     */
    public final Object argument;

    public DispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Used only by kind 1, forwarding an owned-purchases result to the purchase query.
     */
    private final void handleOwnedPurchases() {
        HuaweiPurchaseTracker.PurchaseQuery.onOwnedPurchases((HuaweiPurchaseTracker.PurchaseQuery) this.target, (OwnedPurchasesResult) this.argument);
    }

    // The kind selects which callback receives the target and the argument.
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                HuaweiPurchaseTracker.PurchaseQuery.onMessage((HuaweiPurchaseTracker.PurchaseQuery) this.target, (String) this.argument);
                return;
            case 1:
                handleOwnedPurchases();
                return;
            case 2:
                ((BaseServiceWrapper.Listener) null).notifyParams((BaseServiceWrapper.Listener) this.target, (Map) this.argument);
                return;
            case 3:
                ActivityHandler.onActivity((ActivityHandler) this.target, (Activity) this.argument);
                return;
            case 4:
                TextHandler.handleText((TextHandler) this.target, (String) this.argument);
                return;
            case 5:
                HuaweiPurchaseTracker.handleIntent((HuaweiPurchaseTracker) this.target, (Intent) this.argument);
                return;
            case 6:
                TrackerHandler.handleAction((TrackerHandler) this.target, (TrackerHandler.Action) this.argument);
                return;
            case 7:
                TrackerHandler.handleEventData((TrackerHandler) this.target, (EventData) this.argument);
                return;
            case 8:
                TrackerHandler.handleString((TrackerHandler) this.target, (String) this.argument);
                return;
            case 9:
                TrackerHandler.handleRequest((TrackerHandler) this.target, (TrackerHandler.Request) this.argument);
                return;
            case 10:
                TrackerHandler.handleFlag((TrackerHandler) this.target, (Boolean) this.argument);
                return;
            case 11:
                AttributionNotifier.notifyAttribution((MyTracker.AttributionListener) this.target, (MyTrackerAttribution) this.argument);
                return;
            case 12:
                BaseServiceWrapper.onItems((BaseServiceWrapper) this.target, (List) this.argument);
                return;
            case 13:
                ListHandler.handleList((ListHandler) this.target, (List) this.argument);
                return;
            case 14:
                ReferrerHandler.onReferrerDetails((ReferrerHandler) this.target, (ReferrerDetails) this.argument);
                return;
        }
        // Reached only when no case matched, since every case returns; the argument must then be a
        // Runnable.
        TaskRunner.runTask((TaskRunner) this.target, (Runnable) this.argument);
    }
}
