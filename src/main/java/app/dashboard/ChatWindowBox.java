/*
 * Immutable rectangle made of four int coordinates, with value equality over all four fields and a
 * readable toString.
 */
package app.dashboard;

public final class ChatWindowBox {
    public final int h;
    public final int w;
    public final int x;
    public final int y;

    /**
     * Arguments come in x, y, w, h order even though the fields are declared h first, so callers
     * must follow this constructor's order.
     */
    public ChatWindowBox(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatWindowBox)) {
            return false;
        }
        ChatWindowBox chatWindowBox = (ChatWindowBox) obj;
        return this.x == chatWindowBox.x && this.y == chatWindowBox.y && this.w == chatWindowBox.w && this.h == chatWindowBox.h;
    }

    @Override
    public final int hashCode() {
        // Every one of the four fields feeds the hash, matching the fields that equals compares.
        return Integer.hashCode(this.h) + kotlin.collections.unsigned.a.c(this.w, kotlin.collections.unsigned.a.c(this.y, Integer.hashCode(this.x) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return "ChatWindowBox(x=" + this.x + ", y=" + this.y + ", w=" + this.w + ", h=" + this.h + ")";
    }
}
