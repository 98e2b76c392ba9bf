/*
 * Immutable pair of flags for mic and internal visibility, compared by value; equals and hashCode
 * override Object's methods even without the annotation.
 */
package app.preferences.ui;

public final class MixVisibility {
    public final boolean mic;
    public final boolean internal;

    public MixVisibility(boolean mic, boolean internal) {
        this.mic = mic;
        this.internal = internal;
    }


    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if ((other instanceof MixVisibility)) {
            MixVisibility other2 = (MixVisibility) other;

            if ((this.mic != other2.mic)) {
                return false;
            }

            if ((this.internal != other2.internal)) {
                return false;
            }

            return true;
        }

        return false;
    }


    public int hashCode() {
        int ret = Boolean.hashCode(this.mic);
        // Boolean.hashCode gives 1231 for true and 1237 for false, so (true, false) hashes to
        // 1231*31 + 1237 = 39398.
        ret = (ret * 31) + Boolean.hashCode(this.internal);

        return ret;
    }


    public String toString() {
        return "MixVisibility(mic=" + this.mic + ", internal=" + this.internal + ')';
    }
}
