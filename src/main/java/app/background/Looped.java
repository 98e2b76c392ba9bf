/*
 * Immutable value holding a single loop count. Equality, hash and text form depend only on that
 * count, so two instances with equal counts are interchangeable as map keys.
 */
package app.background;

public final class Looped
{
    public final int loops;
    
    public Looped(final int loops) {
        this.loops = loops;
    }
    
    @Override
    public boolean equals(final Object o) {
        return this == o || (o instanceof Looped && this.loops == ((Looped)o).loops);
    }
    
    @Override
    public int hashCode() {
        return Integer.hashCode(this.loops);
    }
    
    @Override
    public String toString() {
        return "Looped(loops=" + this.loops + ")";
    }
}
