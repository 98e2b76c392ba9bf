package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenUrlTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static ResolveInfo activity(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }

    @Test
    public void emptyLinksAreNotOpened() {
        assertEquals(UrlOpenResult.FAILED, AndroidUtilsKt.openUrl(app, null));
        assertEquals(UrlOpenResult.FAILED, AndroidUtilsKt.openUrl(app, ""));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void playStoreIsPreferredAndUnresolvedLinksAreRetriedDecoded() {
        String url = "https://play.google.com/store/apps/details?id=x";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, activity("org.browser"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, activity("com.android.vending"));
        assertEquals(UrlOpenResult.OPENED, AndroidUtilsKt.openUrl(app, url));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.vending", started.getComponent().getPackageName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // Nothing handles the escaped form, so the decoded form is started.
        assertEquals(UrlOpenResult.OPENED, AndroidUtilsKt.openUrl(app, "https://example.com/a%20b"));
        assertEquals("https://example.com/a b", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
