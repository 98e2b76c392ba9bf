// Stands in for the app's R8-merged helper class under its compiled name (library helpers merged into Glide's package;
// the form its callers use): r gives a colour's "#RRGGBB" string, the colour picker's default colour (app.items.ClickDispatcher kind 1).
package com.bumptech.glide;

public final class e_2 {
    private e_2() {}

    public static String r(int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }
}
