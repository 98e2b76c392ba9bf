/*
 * Rank state holding a rank and a lives count, equal to another ToTop10State only when both fields
 * match.
 */
package app.discover2;

public final class ToTop10State implements RankState {
    public final int rank;
    public final int lives;
    
    public ToTop10State(int rank, int lives) {
        this.rank = rank;
        this.lives = lives;
    }
    
    public int hashCode() {
        // Rank times 31 plus lives: rank 12 and lives 4 give 376.
        return (Integer.hashCode(this.rank) * 31) + Integer.hashCode(this.lives);
    }
    
    public String toString() {
        return "ToTop10(rank=" + this.rank + ", lives=" + this.lives + ")";
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToTop10State)) {
            return false;
        }
        ToTop10State toTop10State = (ToTop10State) obj;
        if (this.rank != toTop10State.rank) {
            return false;
        }
        return this.lives == toTop10State.lives;
    }
}
