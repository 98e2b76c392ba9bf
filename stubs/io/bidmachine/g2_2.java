// Stand-in for the BidMachine ad SDK's merged helper class under its compiled name (the SDK can't be had): the
// visibility hook app.dispatch6.VideoAdView calls on its controller (no ad plays, so a visibility change has nothing
// to pause or resume), the version parser ads.omsdk.SdkVersionProvider calls and the parcel marshalling (E) that
// the work-multiprocess roles of app.dispatch5.TaggedDispatcher, MultiTypeCallback (E, R) and
// app.ads.callbacks.TaskHandler's remote worker call use.
package io.bidmachine;

import android.os.Parcel;
import android.os.Parcelable;

import app.dispatch6.AdController;

public class g2_2 implements AdController {
    public void J(int visibility) {
    }

    /** "major.minor.patch" as a version, null when the text is not three whole numbers. */
    public static versioning.Version K(String text) {
        String[] parts = text.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new versioning.Version(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The parcelable written to a parcel, as bytes. */
    public static byte[] E(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /** A parcelable read back from its bytes. */
    public static Object R(byte[] bytes, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
