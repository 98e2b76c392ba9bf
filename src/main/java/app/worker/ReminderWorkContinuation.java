/*
 * Holds fields for StreakReminderWorker.doWork to keep across a suspension. When resumed,
 * invokeSuspend records the incoming result, marks the resume and calls doWork again with this
 * same object.
 */
package app.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalnetix.lily.live.profile.reminder.StreakReminderWorker;

import java.time.ZoneId;

import coroutines.Continuation2;

public final class ReminderWorkContinuation extends Continuation2 {
   public final StreakReminderWorker worker;
   public Context context;
   public ZoneId zoneId;
   public Object result;
   // Resume label; the sign bit marks that the call is being resumed.
   public int resultState;

   public ReminderWorkContinuation(StreakReminderWorker worker, Continuation2 completion) {
      super(completion);
      this.worker = worker;
   }

   @Override
   @Nullable
   public final Object invokeSuspend(@NonNull Object result) {
      this.result = result;
      // The OR sets only the top bit, so the label in the lower bits stays as doWork left it.
      this.resultState |= -2147483648;
      return this.worker.doWork(this);
   }
}
