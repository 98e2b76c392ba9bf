/*
 * Builds two lookup tables once, when the class loads, that turn an enum constant's position into
 * a small case number starting at 1. Each table is sized from the enum's current values() count.
 * Any slot that is never written stays 0, a number no constant receives here, so a reader can
 * treat 0 as no known constant. The first table covers StyleCategory and the second covers
 * OverlayStyle, and each is assigned to its public static field only after it is filled.
 */
package app.ui;

import themes.OverlayStyle;
import themes.StyleCategory;

public abstract class EnumOrdinalMappings {
    /**
     * Indexed by position in StyleCategory; holds 1 to 6 in slots 0 to 5, and 0 in any further
     * slot.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by OverlayStyle ordinal; each listed constant maps to its 1-based place in the list
     * below, e.g. CLASSIC to 1 and NY_GOLD to 30.
     */
    public static final int[] $EnumSwitchMapping$1;

    // Constants missing at runtime are skipped.
    static {
        // Slots 0 to 5 are written by fixed index, not by ordinal, so StyleCategory needs at least
        // six constants; with fewer, the write throws an index error that the NoSuchFieldError
        // handlers do not catch.
        int[] categoryMapping = new int[StyleCategory.values().length];
        try {
            // Each try first reads StyleCategory.HOLIDAY; if that constant is absent at runtime,
            // the NoSuchFieldError skips the write and leaves the slot at 0.
            StyleCategory category = StyleCategory.HOLIDAY;
            categoryMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            StyleCategory category = StyleCategory.HOLIDAY;
            categoryMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StyleCategory category = StyleCategory.HOLIDAY;
            categoryMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            StyleCategory category = StyleCategory.HOLIDAY;
            categoryMapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            StyleCategory category = StyleCategory.HOLIDAY;
            categoryMapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            StyleCategory category = StyleCategory.HOLIDAY;
            categoryMapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = categoryMapping;
        // Each entry is written at the constant's own ordinal, so reordering OverlayStyle moves
        // which slot holds a number but not the number itself; NY_SILVER, for example, gets 29
        // wherever it sits.
        int[] styleMapping = new int[OverlayStyle.values().length];
        try {
            styleMapping[OverlayStyle.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.MINIMAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.BOLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.EVENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.STUDIO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.FOLLOW.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.SUBSCRIBE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.GAMING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.PODCAST.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.MUSIC.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.NEWS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.SPORTS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.WATERMARK.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.NEON.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.RETRO.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.ESPORTS.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.SHOP.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.SHOP_PRO.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.CONCERT.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.XMAS.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.HARVEST_LEAVES.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.HARVEST_THANKS.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.SPRING.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.SUMMER.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.AUTUMN.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.WINTER.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.VALENTINE.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.HALLOWEEN.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.NY_SILVER.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            styleMapping[OverlayStyle.NY_GOLD.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = styleMapping;
    }
}
