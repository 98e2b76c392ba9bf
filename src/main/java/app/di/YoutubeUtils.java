/*
 * Shared constants and device checks: the OAuth scopes requested for Google sign-in, a fixed list
 * of color resource ids, two tests for Android 10 or later, and a test for whether any app from a
 * fixed list of package names is installed.
 */
package app.di;

import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalnetix.lily.live.R;

import java.util.Arrays;
import java.util.List;

public abstract class YoutubeUtils {

    public static final String[] SCOPES;
    public static final List THEME_COLORS;

    static {
        // profile plus the YouTube scope that allows managing the account's broadcasts, chats and
        // videos.
        SCOPES = new String[]{"profile", "https://www.googleapis.com/auth/youtube"};
        // Arrays.asList gives a fixed-size list of 16 ids: an entry may be replaced, but adding or
        // removing one throws UnsupportedOperationException.
        THEME_COLORS = Arrays.asList(new Integer[]{R.color.colorYoutube, R.color.color_pink, R.color.colorTwitch, R.color.colorFacebook, R.color.orange, R.color.colorRTMP, R.color.colorUstream, R.color.colorPandora, R.color.colorUstream, R.color.black, R.color.redorange, R.color.colorRTSP, R.color.colorlinkedin, R.color.light_orange, R.color.color_green, R.color.color_yellow});
        YoutubeUtils.THEME_COLORS.size();
    }

    /** Android 10 (Q) or later: where the screen live may capture the apps' own sound. */
    public static boolean isAndroidQOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;
    }

    public static boolean isFacebookInstalled(final ContextWrapper contextWrapper) {
        final String[] array = {"com.facebook.katana", "com.example.facebook", "com.facebook.orca", "com.facebook.android", "com.facebook.lite", "com.facebook.mlite"};
        final PackageManager packageManager = contextWrapper.getPackageManager();
        boolean b = false;
        // Stops at the first package that resolves. Flag 128 is GET_META_DATA. A missing package
        // throws NameNotFoundException, and the loop moves on to the next name; when none is found
        // the result stays false.
        for (int i = 0; i < 6; ++i) {
            final String s = array[i];
            try {
                packageManager.getPackageInfo(s, 128);
                b = true;
            } catch (PackageManager.NameNotFoundException ex) {
                continue;
            }
            break;
        }
        return b;
    }

    public static boolean isAtLeastAndroid10() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
