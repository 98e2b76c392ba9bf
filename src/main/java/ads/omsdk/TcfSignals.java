/*
 * Value pair of two TCF consent flags, with equality, hashing and text over both.
 */
package ads.omsdk;

import androidx.annotation.NonNull;

public final class TcfSignals {
    public final boolean purpose1Consent;
    /**
     * toString labels this flag as hasNoLegitimateInterestForPurposes2To10.
     */
    public final boolean hasNoLegitimateInterest;

    public TcfSignals(boolean purpose1Consent, boolean hasNoLegitimateInterest) {
        this.purpose1Consent = purpose1Consent;
        this.hasNoLegitimateInterest = hasNoLegitimateInterest;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TcfSignals that)) return false;
        if (this.purpose1Consent != that.purpose1Consent) return false;
        return this.hasNoLegitimateInterest == that.hasNoLegitimateInterest;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the first flag plus the second, so it can only be 0, 1, 31 or 32; e.g.
        // (true, false) gives 31.
        int result = this.purpose1Consent ? 1 : 0;
        return ((result * 31) + (this.hasNoLegitimateInterest ? 1 : 0));
    }

    @NonNull
    @Override
    public final String toString() {
        return new StringBuilder("TcfSignals(purpose1Consent=").append(this.purpose1Consent).append(", hasNoLegitimateInterestForPurposes2To10=").append(this.hasNoLegitimateInterest).append(')').toString();
    }
}
