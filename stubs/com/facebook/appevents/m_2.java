// Stand-in for the ad SDK's helpers under a compiled name: O(priority, message, error) writes to the Android
// log; I turns LevelPlay's ad info into impression data (eCPM from the impression's revenue), J a failed
// LevelPlay load into a loading error (its codes are not known here: every failure is no fill, as every load
// without an ad network is); d0 finds the paragraph of a line in Compose text's paragraph list (text.ParagraphEntry).
package com.facebook.appevents;

import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData;
import com.appodeal.ads.networking.LoadingError;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class m_2 {
    public static void O(int priority, String message, Throwable error) {
        android.util.Log.println(priority, "Appodeal", error == null ? message : message + "\n" + android.util.Log.getStackTraceString(error));
    }

    public static ImpressionLevelData I(LevelPlayAdInfo info) {
        Double revenue = info.getRevenue();
        return new ImpressionLevelData(info.getAdId(), revenue == null ? null : revenue * 1000, revenue, "USD",
                info.getPrecision(), info.getAdNetwork(), info.getAdUnitName());
    }

    public static LoadingError J(LevelPlayAdError error) {
        return LoadingError.NoFill;
    }

    /** The index of the paragraph holding line: the first entry whose line range reaches past it. */
    public static int d0(int line, java.util.List<?> infos) {
        int low = 0;
        int high = infos.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            text.ParagraphEntry entry = (text.ParagraphEntry) infos.get(mid);
            if (entry.endLineIndex <= line) {
                low = mid + 1;
            } else if (entry.startLineIndex > line) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return Math.min(low, infos.size() - 1);
    }

    /** The ad's privacy sheet (app.consent.UserConsentStore's MRAID resize): no ad is shown here, so none opens. */
    public static void q0(android.content.Context context, ui.action.PrivacySheetParams params) {
    }
}
