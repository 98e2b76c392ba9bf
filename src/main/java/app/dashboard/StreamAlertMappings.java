/*
 * Lookup tables that turn an enum constant's ordinal into a dense case number starting at 1, one
 * table per enum. An entry that is not set stays 0. Each assignment sits in its own try, so a
 * constant missing at run time raises NoSuchFieldError and only that entry is skipped, instead of
 * the whole class failing to initialize. The tables are filled once, in the static initializer,
 * and are never written again.
 */
package app.dashboard;

import app.items.DashboardItemLookup;
import app.panels.PanelModeLookup;

import com.dalnetix.lily.live.model.StreamAlert;

public abstract class StreamAlertMappings {
    /**
     * Indexed by StreamAlert.Kind ordinal: FOLLOW 1, SUB 2, GIFT_SUB 3, GIFT_MEMBERSHIP 4, BITS 5,
     * RAID 6, SUPER_CHAT 7, SUPER_STICKER 8, MEMBER 9.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by StreamStatus ordinal: index 2 gives 1, 3 gives 2, 0 gives 3 and 1 gives 4.
     */
    public static final int[] $EnumSwitchMapping$1;
    /**
     * Indexed by DashboardItem ordinal: indices 0 through 12 give ordinal plus one, 1 through 13.
     */
    public static final int[] $EnumSwitchMapping$2;
    /**
     * Indexed by PanelMode ordinal: indices 0, 1 and 2 give 1, 2 and 3.
     */
    public static final int[] $EnumSwitchMapping$3;

    static {
        // Sized by values().length, so every ordinal is a valid index. For example, a FOLLOW alert
        // reads kindMapping[FOLLOW.ordinal()] and gets 1.
        int[] kindMapping = new int[StreamAlert.Kind.values().length];
        try {
            kindMapping[StreamAlert.Kind.FOLLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[StreamAlert.Kind.SUB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[StreamAlert.Kind.GIFT_SUB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[StreamAlert.Kind.GIFT_MEMBERSHIP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[StreamAlert.Kind.BITS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[StreamAlert.Kind.RAID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[StreamAlert.Kind.SUPER_CHAT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[StreamAlert.Kind.SUPER_STICKER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            kindMapping[StreamAlert.Kind.MEMBER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = kindMapping;
        // The indices here are fixed numbers, not ordinal() calls, so StreamStatus needs at least
        // four constants. A shorter enum would raise ArrayIndexOutOfBoundsException, which these
        // catch blocks do not handle.
        int[] statusMapping = new int[StreamStatus.values().length];
        try {
            StreamStatus status = StreamStatus.OFFLINE;
            statusMapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StreamStatus status = StreamStatus.OFFLINE;
            statusMapping[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StreamStatus status = StreamStatus.OFFLINE;
            statusMapping[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            StreamStatus status = StreamStatus.OFFLINE;
            statusMapping[1] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = statusMapping;
        // Fixed indices 0 to 12 require DashboardItem to have at least 13 constants; any constants
        // beyond index 12 keep 0.
        int[] itemMapping = new int[DashboardItem.values().length];
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            DashboardItemLookup lookup = DashboardItem.lookup;
            itemMapping[12] = 13;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = itemMapping;
        // Fixed indices 0 to 2 require PanelMode to have at least three constants.
        int[] modeMapping = new int[PanelMode.values().length];
        try {
            PanelModeLookup lookup = PanelMode.lookup;
            modeMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PanelModeLookup lookup = PanelMode.lookup;
            modeMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PanelModeLookup lookup = PanelMode.lookup;
            modeMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$3 = modeMapping;
    }
}
