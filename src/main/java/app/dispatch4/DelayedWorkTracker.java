/*
 * Bundles a work scheduler, an executor and an initially empty map for delayed tasks. The log tag
 * is shared by all trackers and built once at class load through WorkManager's Logger prefixing.
 */
package app.dispatch4;

import androidx.work.Logger;
import androidx.work.impl.Scheduler;

import java.util.HashMap;

import app.ads.callbacks.AdEventAdapter;

public final class DelayedWorkTracker {
   public static final String TAG;
   public final HashMap delayedTasks;
   public final Scheduler scheduler;
   public final AdEventAdapter executor;

   public DelayedWorkTracker(Scheduler scheduler, AdEventAdapter executor) {
      this.scheduler = scheduler;
      this.executor = executor;
      this.delayedTasks = new HashMap();
   }

   static {
      TAG = Logger.tagWithPrefix("DelayedWorkTracker");
   }
}
