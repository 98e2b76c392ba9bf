/*
 * Takes only a selector and, on each invoke, returns the result of one of twenty-four no-argument
 * static calls, from dp.a for kind 0 up to ScheduleStore.load for kind 23. No instance data is
 * captured, so any two objects with the same kind make the same call. Any other kind returns
 * Boolean.FALSE without calling anything.
 */
package ads.parse;

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;
import com.inmobi.media.dp;
import com.inmobi.media.e_2;
import com.inmobi.media.fh_2;
import com.inmobi.media.fj_2;
import com.inmobi.media.mh;
import com.inmobi.media.mj_2;
import com.inmobi.media.nk;
import com.inmobi.media.r4_2;
import com.inmobi.media.s9_2;
import com.inmobi.media.v6_2;
import com.inmobi.media.vk;
import com.inmobi.media.w6_2;
import com.inmobi.media.xi_2;

import kotlin.jvm.functions.Function0;

import schedule.ScheduleStore;

public final class DefaultProviderSupplier implements Function0 {
    public final int kind;

    public DefaultProviderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The kind is read again on every invoke and nothing is cached, so each invoke runs the
        // chosen static method once more.
        switch (this.kind) {
            case 0:
                return dp.a();
            case 1:
                return e_2.a();
            case 2:
                return fh_2.a();
            case 3:
                return fh_2.f();
            case 4:
                return fj_2.a();
            case 5:
                return mh.c();
            case 6:
                return mj_2.a();
            case 7:
                return mj_2.b();
            case 8:
                return nk.a();
            case 9:
                return r4_2.a();
            case 10:
                return s9_2.a();
            case 11:
                return s9_2.c();
            case 12:
                return v6_2.a();
            case 13:
                return vk.c();
            case 14:
                return w6_2.a();
            case 15:
                return w6_2.c();
            case 16:
                return w6_2.e();
            case 17:
                return w6_2.b();
            case 18:
                return w6_2.d();
            case 19:
                return w6_2.f();
            case 20:
                return xi_2.A();
            case 21:
                return xi_2.y();
            case 22:
                return xi_2.f();
            case 23:
                int requestCode = CameraLiveActivity.REQUEST_CODE;
                // Kind 23 is the one case that calls into the schedule package rather than a media
                // class.
                return ScheduleStore.load();
            // Kinds below 0 or above 23, for example 24 or -1, return Boolean.FALSE instead of
            // throwing.
            default:
                return Boolean.FALSE;
        }
    }
}
