/*
 * Value pair of a lives count and the rank above, with field-by-field equality; unlike the rank
 * states here it does not implement RankState.
 */
package app.discover2;

public final class PassState {
    public final int lives;
    public final int rankAbove;
    
    public PassState(int lives, int rankAbove) {
        this.lives = lives;
        this.rankAbove = rankAbove;
    }
    
    public int hashCode() {
        // Lives times 31 plus rankAbove: lives 5 and rankAbove 4 give 159.
        return (Integer.hashCode(this.lives) * 31) + Integer.hashCode(this.rankAbove);
    }
    
    public String toString() {
        return "Pass(lives=" + this.lives + ", rankAbove=" + this.rankAbove + ")";
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PassState)) {
            return false;
        }
        PassState passState = (PassState) obj;
        if (this.lives != passState.lives) {
            return false;
        }
        return this.rankAbove == passState.rankAbove;
    }
}
