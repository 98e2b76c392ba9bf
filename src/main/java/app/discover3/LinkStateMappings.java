/*
 * Two lookup tables that turn LinkAction and LinkStatus ordinals into case numbers starting at 1.
 * Entries that are not set stay 0, and each assignment is guarded so that a missing constant skips
 * only its own entry.
 */
package app.discover3;

public abstract class LinkStateMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Index 0 gives 1, 1 gives 2, 3 gives 3 and 2 gives 4, so indices 2 and 3 are swapped
        // relative to ordinal order.
        int[] actionMapping = new int[LinkAction.values().length];
        try {
            LinkAction action = LinkAction.LINK;
            actionMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LinkAction action = LinkAction.LINK;
            actionMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LinkAction action = LinkAction.LINK;
            actionMapping[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            LinkAction action = LinkAction.LINK;
            actionMapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = actionMapping;
        // Index 3 gives 1, 4 gives 2 and 2 gives 3. Indices 0 and 1 stay 0, and LinkStatus needs
        // at least five constants.
        int[] statusMapping = new int[LinkStatus.values().length];
        try {
            LinkStatus status = LinkStatus.LINK_FAILED;
            statusMapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LinkStatus status = LinkStatus.LINK_FAILED;
            statusMapping[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            LinkStatus status = LinkStatus.LINK_FAILED;
            statusMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = statusMapping;
    }
}
