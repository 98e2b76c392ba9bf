/*
 * List state identified by an index; two SkeletonStates are equal when their indexes match, and
 * the hash is the index itself.
 */
package app.discover2;

import app.util.MiscUtils;

public final class SkeletonState implements UiState {
    public final int index;
    
    public SkeletonState(int index) {
        this.index = index;
    }
    
    public final String getKey() {
        // Built by MiscUtils.appendInt from the index and the "skeleton_" prefix.
        return MiscUtils.INSTANCE.appendInt(this.index, "skeleton_");
    }
    
    public int hashCode() {
        return Integer.hashCode(this.index);
    }
    
    public String toString() {
        return "Skeleton(index=" + this.index + ")";
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkeletonState)) {
            return false;
        }
        SkeletonState skeletonState = (SkeletonState) obj;
        return this.index == skeletonState.index;
    }
}
