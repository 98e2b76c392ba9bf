// Stand-in for work-multiprocess's parcelable work request (not a dependency): the worker class name and
// the run's id, written to a parcel.
package androidx.work.multiprocess.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.WorkerParameters;

public final class ParcelableRemoteWorkRequest implements Parcelable {
    public final String workerClassName;
    public final WorkerParameters parameters;

    public ParcelableRemoteWorkRequest(String workerClassName, WorkerParameters parameters) {
        this.workerClassName = workerClassName;
        this.parameters = parameters;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(workerClassName);
        parcel.writeString(parameters.getId().toString());
    }
}
