/*
 * Editor tool group identified only by its title resource id, so two groups with the same titleRes
 * are equal and hash alike.
 */
package app.callbacks2;

import logging.BitrateLogger;

public final class Group2 implements EditorTool {
    public final int titleRes;

    public Group2(int titleRes) {
        this.titleRes = titleRes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Group2)) {
            return false;
        }
        Group2 group = (Group2) obj;
        return this.titleRes == group.titleRes;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.titleRes);
    }

    @Override
    public final String toString() {
        return BitrateLogger.formatInt(this.titleRes, "Group(titleRes=", ")");
    }
}
