/*
 * Share card state whose collapsed flag is its only field; equality and the hash follow that flag.
 */
package app.discover2;

public final class ShareState implements UiState {
    public final boolean collapsed;
    
    public ShareState(boolean collapsed) {
        this.collapsed = collapsed;
    }
    
    public final String getKey() {
        // The key is the same for both flag values, so it stays stable when the card collapses
        // while equals still sees a change.
        return "share";
    }
    
    public int hashCode() {
        return Boolean.hashCode(this.collapsed);
    }
    
    public String toString() {
        return "ShareCard(collapsed=" + this.collapsed + ")";
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareState)) {
            return false;
        }
        ShareState shareState = (ShareState) obj;
        return this.collapsed == shareState.collapsed;
    }
}
