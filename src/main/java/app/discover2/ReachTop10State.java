/*
 * Value holding a lives count, equal to another ReachTop10State with the same count; it does not
 * implement RankState.
 */
package app.discover2;

public final class ReachTop10State {
    public final int lives;
    
    public ReachTop10State(int lives) {
        this.lives = lives;
    }
    
    public int hashCode() {
        // The hash is the count itself: lives 7 hashes to 7.
        return Integer.hashCode(this.lives);
    }
    
    public String toString() {
        return "ReachTop10(lives=" + this.lives + ")";
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReachTop10State)) {
            return false;
        }
        ReachTop10State reachTop10State = (ReachTop10State) obj;
        return this.lives == reachTop10State.lives;
    }
}
