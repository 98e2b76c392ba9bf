/*
 * Immutable holder for one int whose equality, hash and string form depend only on that count; for
 * example, 5 prints as Count(count=5).
 */
package app.account;

public final class ItemCount {
    public final int count;

    public ItemCount(int count) {
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemCount)) {
            return false;
        }
        return this.count == ((ItemCount) obj).count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return "Count(count=" + this.count + ")";
    }
}
