package savedstate;

import android.content.Context;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the end-of-live stream-quality results (app.live.summary: EmptyStats, Smooth, Stuttered).
 * Those subclasses carry their own fields, equals, hashCode and toString. R8 merged the RTMP
 * messages' stream helpers in too: four-byte big-endian ints, and the ad SDK's event time (epoch
 * milliseconds as a protobuf Timestamp) that ad.view.CallbackAdapter.sendEvent stamps.
 */
public abstract class EventMapper {
    public static int readInt(InputStream in) throws IOException {
        int b0 = in.read(), b1 = in.read(), b2 = in.read(), b3 = in.read();
        if ((b0 | b1 | b2 | b3) < 0) {
            throw new EOFException();
        }
        return (b0 << 24) | (b1 << 16) | (b2 << 8) | b3;
    }

    public static com.explorestack.protobuf.Timestamp toTimestamp(long timeMs) {
        return new com.explorestack.protobuf.Timestamp(Math.floorDiv(timeMs, 1000L), (int) Math.floorMod(timeMs, 1000L) * 1_000_000);
    }

    /** The account sheet's sign-out of [platform] (app.adapters2.TaggedCallback kind 23): logged as a logout, then run. */
    public static void launch(String platform, Context context, kotlin.jvm.functions.Function0<?> signOut) {
        analytics.Analytics.logEvent(context, "logout", new kotlin.Pair<>("platform", platform));
        signOut.invoke();
    }

    public static void writeInt(OutputStream out, int value) throws IOException {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
