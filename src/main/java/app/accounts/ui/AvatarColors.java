package app.accounts.ui;

import android.graphics.Color;

/**
 * Palette for avatar backgrounds chosen from the user name.
 */
public abstract class AvatarColors {

    public static final int[] colors;

    static {
        colors = new int[]{
                Color.parseColor("#FF8A65"), // Orange Soft
                Color.parseColor("#4FC3F7"), // Cyan Soft
                Color.parseColor("#AED581"), // Green Soft
                Color.parseColor("#FFD54F"), // Yellow Soft
                Color.parseColor("#BA68C8"), // Purple Soft
                Color.parseColor("#4DB6AC"), // Teal Soft
                Color.parseColor("#F06292"), // Pink Soft
                Color.parseColor("#90CAF9")  // Blue Soft
        };
        // Parsed but not part of the palette
        Color.parseColor("#E64A19"); // Orange Deep
        Color.parseColor("#1976D2"); // Blue Deep
        Color.parseColor("#558B2F"); // Green Deep
        Color.parseColor("#F9A825"); // Golden Yellow
        Color.parseColor("#7B1FA2"); // Purple Deep
        Color.parseColor("#00796B"); // Teal Deep
        Color.parseColor("#C2185B"); // Crimson Pink
        Color.parseColor("#5D4037"); // Brown / Espresso
    }

    public static int getAvatarColor(final String userName) {
        // Empty or null names get the first color; e.g. a hash of -17 gives 17 % 8 = 1.
        // Integer.MIN_VALUE stays negative under abs.
        int index = (userName == null || userName.length() == 0) ? 0 : Math.abs(userName.hashCode()) % colors.length;
        return colors[index];
    }
}
