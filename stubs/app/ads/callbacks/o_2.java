// Stand-in for WorkManager's work spec under its compiled name (an ad SDK's copy): j its constraints, e
// its input data.
package app.ads.callbacks;

import androidx.work.Constraints;
import androidx.work.Data;

public final class o_2 {
    public Constraints j = Constraints.NONE;
    public Data e = Data.EMPTY;
}
