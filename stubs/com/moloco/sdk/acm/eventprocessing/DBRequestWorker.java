// Stand-in for the Moloco SDK's event upload worker (the SDK can't be had): with no Moloco server to send
// to, the work fails.
package com.moloco.sdk.acm.eventprocessing;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class DBRequestWorker extends Worker {
    public DBRequestWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.failure();
    }
}
