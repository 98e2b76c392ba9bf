// Stand-in for a holder class under its compiled name (app.live.ui2.ViewBadgeRunnable's last kind casts its target to
// it; the library it belongs to is not served): only the field that kind reads.
package k5;

public class r0_2 {
    public Object c;
}
