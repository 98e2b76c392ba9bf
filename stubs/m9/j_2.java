// Stand-in for a view class under its compiled name (app.live.ui2.ViewBadgeRunnable's last kind hands it the new and
// lock badges' states; the library it belongs to is not served): it shows nothing.
package m9;

public class j_2 {
    public static void m(j_2 view, boolean showNewBadge, boolean showLockBadge) {
    }
}
