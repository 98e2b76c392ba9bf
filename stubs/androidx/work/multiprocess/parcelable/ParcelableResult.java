// Stand-in for WorkManager's parcelable worker result (androidx.work:work-multiprocess, not served): the result
// it carries (b), read back from a parcel as success or failure.
package androidx.work.multiprocess.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.work.ListenableWorker;

public class ParcelableResult implements Parcelable {
    public final ListenableWorker.Result b;

    public ParcelableResult(ListenableWorker.Result result) {
        this.b = result;
    }

    public static final Creator<ParcelableResult> CREATOR = new Creator<ParcelableResult>() {
        @Override
        public ParcelableResult createFromParcel(Parcel source) {
            return new ParcelableResult(source.readInt() == 1 ? ListenableWorker.Result.success() : ListenableWorker.Result.failure());
        }

        @Override
        public ParcelableResult[] newArray(int size) {
            return new ParcelableResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(b instanceof ListenableWorker.Result.Success ? 1 : 0);
    }
}
