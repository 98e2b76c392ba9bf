/*
 * List item identified only by resId; equality and hash use that one field.
 */
package app.callbacks2;

import logging.BitrateLogger;

public final class Sticker implements ListItem {
    public final int resId;

    public Sticker(int resId) {
        this.resId = resId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Sticker)) {
            return false;
        }
        return this.resId == ((Sticker) obj).resId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.resId);
    }

    @Override
    public final String toString() {
        return BitrateLogger.formatInt(this.resId, "Sticker(resId=", ")");
    }
}
