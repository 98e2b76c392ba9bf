/*
 * Rank state holding a rank and a livesToPass count; two of them are equal only when both fields
 * match.
 */
package app.discover2;

public final class InTop10State implements RankState {
    public final int rank;
    public final int livesToPass;
    
    public InTop10State(int rank, int livesToPass) {
        this.rank = rank;
        this.livesToPass = livesToPass;
    }
    
    public int hashCode() {
        // Integer.hashCode returns the value itself, so this is rank times 31 plus livesToPass:
        // rank 3 and livesToPass 2 give 95.
        return (Integer.hashCode(this.rank) * 31) + Integer.hashCode(this.livesToPass);
    }
    
    public String toString() {
        return "InTop10(rank=" + this.rank + ", livesToPass=" + this.livesToPass + ")";
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InTop10State)) {
            return false;
        }
        InTop10State inTop10State = (InTop10State) obj;
        if (this.rank != inTop10State.rank) {
            return false;
        }
        return this.livesToPass == inTop10State.livesToPass;
    }
}
