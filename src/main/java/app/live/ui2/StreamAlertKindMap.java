/*
 * Builds a table, indexed by StreamAlert.Kind ordinal, that turns each of nine alert kinds into a
 * case number from 1 to 9 for switch statements.
 */
package app.live.ui2;

import com.dalnetix.lily.live.model.StreamAlert;

/**
 * Ordinal lookup table for switches over {@link StreamAlert.Kind}.
 */
public abstract class StreamAlertKindMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized to all enum constants; kinds not listed keep 0, which matches no case
        // and falls through to a switch's default.
        int[] mapping = new int[StreamAlert.Kind.values().length];
        try {
            mapping[StreamAlert.Kind.FOLLOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamAlert.Kind.SUB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamAlert.Kind.GIFT_SUB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamAlert.Kind.BITS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamAlert.Kind.RAID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamAlert.Kind.SUPER_CHAT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamAlert.Kind.SUPER_STICKER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamAlert.Kind.MEMBER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[StreamAlert.Kind.GIFT_MEMBERSHIP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
