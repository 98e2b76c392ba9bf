/*
 * Immutable value pairing seconds played with total seconds. Equals and hashCode compare both
 * fields, and toString labels the value as Position.
 */
package app.background;

/**
 * A pairing of a playback position and the total media duration.
 */
public final class Position2
{
    public final long playedSec;
    public final long totalSec;
    
    public Position2(final long playedSec, final long totalSec) {
        this.playedSec = playedSec;
        this.totalSec = totalSec;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Position2)) {
            return false;
        }
        final Position2 position = (Position2)o;
        return this.playedSec == position.playedSec && this.totalSec == position.totalSec;
    }
    
    @Override
    public int hashCode() {
        // Combines the fields as played*31+total, so Position2(1, 0) and Position2(0, 31) share
        // hash 31 yet are not equal.
        return Long.hashCode(this.playedSec) * 31 + Long.hashCode(this.totalSec);
    }
    
    @Override
    public String toString() {
        return "Position(playedSec=" + this.playedSec + ", totalSec=" + this.totalSec + ")";
    }
}
