/*
 * Holds thirteen named int constants listed alphabetically from body to top; start, top, end and
 * bottom share names with the DeviceStats constants, and dropdown, fade, bounce and normal share
 * names with FlowCollectorWrapper.
 */
package spinner;

public abstract class RecyclerIds {
    public static final int body = 2131362126;
    public static final int bottom = 2131362129;
    public static final int bounce = 2131362144;
    public static final int dropdown = 2131362618;
    public static final int end = 2131362679;
    public static final int fade = 2131362780;
    public static final int item_default_text = 2131363320;
    public static final int normal = 2131364145;
    public static final int powerSpinner_preference = 2131364308;
    public static final int preference_title = 2131364310;
    public static final int recyclerView = 2131364404;
    public static final int start = 2131364695;
    public static final int top = 2131364891;
}
