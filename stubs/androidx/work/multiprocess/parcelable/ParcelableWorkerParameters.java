// Stand-in for WorkManager's parcelable worker parameters (androidx.work:work-multiprocess, not served): the
// worker's id and run attempt, written to a parcel.
package androidx.work.multiprocess.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.WorkerParameters;

public class ParcelableWorkerParameters implements Parcelable {
    private final WorkerParameters parameters;

    public ParcelableWorkerParameters(WorkerParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parameters.getId().toString());
        dest.writeInt(parameters.getRunAttemptCount());
    }
}
