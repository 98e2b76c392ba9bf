/*
 * Mutable holder for four int paddings (top, start, end and bottom), each starting at 0, with
 * equals, hashCode and toString built from those four fields.
 */
package spinner;

public final class ChoiceClickListener {

    public int bottom = 0;

    public int end = 0;

    public int start = 0;

    public int top = 0;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChoiceClickListener)) {
            return false;
        }
        ChoiceClickListener choiceClickListener = (ChoiceClickListener) obj;
        // Fields are compared in the order top, start, end, bottom, returning false at the first
        // mismatch; the instanceof check above also rejects null.
        if (this.top != choiceClickListener.top) {
            return false;
        }
        if (this.start != choiceClickListener.start) {
            return false;
        }
        if (this.end != choiceClickListener.end) {
            return false;
        }
        return this.bottom == choiceClickListener.bottom;
    }

    @Override
    public final int hashCode() {
        // Starts from Integer.hashCode(top) * 31, passes start and then end with 31 to
        // kotlin.collections.unsigned.a.c, and finally adds Integer.hashCode(bottom); changing a
        // field after storing the object in a hash-based collection changes its hash.
        return Integer.hashCode(this.bottom) + kotlin.collections.unsigned.a.c(this.end, kotlin.collections.unsigned.a.c(this.start, Integer.hashCode(this.top) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // The printed label is PowerSpinnerPaddings, not the class name.
        StringBuilder sb = new StringBuilder("PowerSpinnerPaddings(top=");
        sb.append(this.top);
        sb.append(", start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", bottom=");
        return com.mbridge.msdk.advanced.manager.e_2.n(sb, this.bottom, ')');
    }
}
