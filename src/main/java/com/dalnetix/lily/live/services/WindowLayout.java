/*
 * Immutable value holding a window's width, height and gravity, with equality, hashing and text
 * form built from all three fields.
 */
package com.dalnetix.lily.live.services;

import app.util.MiscUtils;

import formatting.StringFormatter;

public final class WindowLayout {
    public final int width;
    public final int height;
    public final int gravity;

    public WindowLayout(int width, int height, int gravity) {
        this.width = width;
        this.height = height;
        this.gravity = gravity;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // This check also returns false for null, since null is never an instance of a type.
        if (!(other instanceof WindowLayout)) {
            return false;
        }

        WindowLayout layout = (WindowLayout) other;

        // Example: two separate WindowLayout(100, 200, 0) objects are equal, while
        // WindowLayout(100, 200, 1) differs by gravity.
        return width == layout.width && height == layout.height && gravity == layout.gravity;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(gravity) + kotlin.collections.unsigned.a.c(height, Integer.hashCode(width) * 31, 31);
    }

    @Override
    public final String toString() {
        return MiscUtils.INSTANCE.appendIntAndString(StringFormatter.format(width, height, "WindowLayout(width=", ", height=", ", gravity="), ")", gravity);
    }
}
